package state

/** Whether the player's controls are shown. */
enum class ControlsVisibility { Visible, Gone }

package vodplayer

// The names under which this package's callers know classes that live elsewhere.
typealias ControlsVisibility = state.ControlsVisibility

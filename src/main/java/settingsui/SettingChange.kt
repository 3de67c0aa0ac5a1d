package settingsui

/** A value that a settings row changed to. */
data class SettingChange(val anyValue: Any?)

package ui

// The names under which this package's callers know classes that live elsewhere.
typealias SettingsViewModel = settingsmodel.SettingsViewModel

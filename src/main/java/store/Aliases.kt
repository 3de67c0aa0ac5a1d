package store

// The names under which this package's callers know classes that live elsewhere.
typealias ContentStore = state.AppState
typealias SettingsStore = gh.AppPreferences
typealias SyncTimeStore = state.AppState

package settings

// The names under which this package's callers know classes that live elsewhere.
typealias PlayerSettings = gh.AppPreferences.Player
typealias AppPreferences = gh.AppPreferences

package prefs

// The names under which this package's callers know classes that live elsewhere.
typealias AppPreferences = gh.AppPreferences
typealias LiveTvPrefs = gh.AppPreferences.LiveTvPreferences

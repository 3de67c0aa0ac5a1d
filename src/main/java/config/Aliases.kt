package config

// The names under which this package's callers know classes that live elsewhere.
typealias AppSettings = gh.AppPreferences
typealias PreferenceKey<T> = gh.EventKey<T>

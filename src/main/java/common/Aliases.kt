package common

// The names under which this package's callers know classes that live elsewhere.
typealias AppLogger = logging.AppLogger
typealias AppPreferences = gh.AppPreferences
typealias Logger = logging.AppLogger
typealias PreferenceKey = gh.PreferenceKey

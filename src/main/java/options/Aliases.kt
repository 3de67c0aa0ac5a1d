package options

// The names under which this package's callers know classes that live elsewhere.
typealias PlayerOptions = playback.PlayerConstants

package epg

// The names under which this package's callers know classes that live elsewhere.
typealias Channel = models.Channel

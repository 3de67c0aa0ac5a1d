package epg

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelWithEpg = d7.ChannelWithEpg
typealias Channel = models.Channel

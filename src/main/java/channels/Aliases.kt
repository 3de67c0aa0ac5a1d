package channels

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelPlaybackService = dh.DataStore
typealias ChannelWithEpg = d7.ChannelWithEpg

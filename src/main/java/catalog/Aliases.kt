package catalog

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelGroupEntry = yg.ChannelGroupEntry
typealias ChannelSet = yg.ChannelSet
typealias Channel = models.Channel

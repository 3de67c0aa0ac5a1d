package groups

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelGroup = yg.ChannelSet

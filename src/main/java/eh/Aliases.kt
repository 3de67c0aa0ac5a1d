package eh

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelRepository = ah.ChannelRepository

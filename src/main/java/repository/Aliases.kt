package repository

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryRepository = ah.CategoryRepository
typealias ChannelRepository = ah.ChannelRepository
typealias ProfileRepository = ah.CategoryRepository
typealias ReplayUrlProvider = ah.ReplayResolver

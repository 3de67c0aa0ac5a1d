package resolvers

// The names under which this package's callers know classes that live elsewhere.
typealias EventsResolver = ah.CategoryRepository
typealias ScheduleResolver = ah.ChannelRepository

package details

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryRepository = ah.CategoryRepository
typealias TrackMetaData = metadata.MetaData

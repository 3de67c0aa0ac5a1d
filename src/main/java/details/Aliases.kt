package details

// The names under which this package's callers know classes that live elsewhere.
typealias TrackMetaData = metadata.MetaData

package collections

// The names under which this package's callers know classes that live elsewhere.
typealias CollectionUtils = xi.CollectionUtils

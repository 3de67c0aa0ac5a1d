package lookup

// The names under which this package's callers know classes that live elsewhere.
typealias DiLookup = cf.DiLookup

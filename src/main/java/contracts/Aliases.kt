package contracts

// The names under which this package's callers know classes that live elsewhere.
typealias PageRange = ch.PageRange

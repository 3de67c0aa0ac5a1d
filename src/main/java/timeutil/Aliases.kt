package timeutil

// The names under which this package's callers know classes that live elsewhere.
typealias InstantParser = g2.InstantParser

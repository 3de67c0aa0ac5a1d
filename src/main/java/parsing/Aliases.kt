package parsing

// The names under which this package's callers know classes that live elsewhere.
typealias DateParser = g2.InstantParser

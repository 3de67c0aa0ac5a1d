package timing

// The names under which this package's callers know classes that live elsewhere.
typealias TimeFactory = g2.InstantParser
typealias InstantHelper = g2.InstantParser

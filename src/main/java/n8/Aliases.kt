package n8

// The names under which this package's callers know classes that live elsewhere.
typealias DateFormats = formatting.DateFormats

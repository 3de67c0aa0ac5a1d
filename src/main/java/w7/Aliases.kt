package w7

// The names under which this package's callers know classes that live elsewhere.
typealias ContentItem = SelectionDetails

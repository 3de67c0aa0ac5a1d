package content

// The names under which this package's callers know classes that live elsewhere.
typealias ContentSummary = q7.ContentRow

package rows

// The names under which this package's callers know classes that live elsewhere.
typealias ContentRow = w7.CategoryRow

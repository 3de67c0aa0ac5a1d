package text

// The names under which this package's callers know classes that live elsewhere.
typealias TextValue = zl.TextValue

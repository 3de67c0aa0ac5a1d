package fm

// The names under which this package's callers know classes that live elsewhere.
typealias Timestamp = datetime.Timestamp

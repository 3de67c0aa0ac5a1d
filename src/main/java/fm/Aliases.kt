package fm

// The names under which this package's callers know classes that live elsewhere.
typealias Timestamp = datetime.LocalDateTime2
typealias LocalDateTime2 = datetime.LocalDateTime2

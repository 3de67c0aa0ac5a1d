package time

// The names under which this package's callers know classes that live elsewhere.
typealias LocalDateTime2 = datetime.LocalDateTime2
typealias Timestamp = datetime.LocalDateTime2

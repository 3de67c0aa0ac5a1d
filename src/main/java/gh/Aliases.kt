package gh

// The names under which this package's callers know classes that live elsewhere.
typealias AppLogger = logging.AppLogger

package platform

// The names under which this package's callers know classes that live elsewhere.
typealias Logger = logging.AppLogger

package core

// The names under which this package's callers know classes that live elsewhere.
typealias AppHolder = injection.Injector
typealias AppLogger = logging.AppLogger
typealias AppPreferences = gh.AppPreferences
typealias Injector = injection.Injector
typealias JobScheduler = gh.JobScheduler
typealias AppSettings = gh.AppPreferences
typealias Logger = logging.AppLogger

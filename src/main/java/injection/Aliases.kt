package injection

// The names under which this package's callers know classes that live elsewhere.
typealias AppHolder = injection.Injector
typealias appDI = injection.Injector

/** The container itself, for `appDi.instance()`. */
val appDi: org.kodein.di.DI get() = Injector.di

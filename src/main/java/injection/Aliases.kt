package injection

// The names under which this package's callers know classes that live elsewhere.
typealias AppHolder = injection.Injector
typealias appDI = injection.Injector
typealias AppInjector = injection.Injector

val kodein: org.kodein.di.DI get() = Injector.di
val di: org.kodein.di.DI get() = Injector.di

/** The container itself, for `appDi.instance()`. */
val appDi: org.kodein.di.DI get() = Injector.di

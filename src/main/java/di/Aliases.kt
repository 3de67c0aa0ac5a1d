package di

// The names under which this package's callers know classes that live elsewhere.
typealias AppHolder = injection.Injector
typealias DiLookup = cf.DiLookup

inline fun <reified T : Any> inject(tag: Any? = null) = injection.inject<T>(tag)

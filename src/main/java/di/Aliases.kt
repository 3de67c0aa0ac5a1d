package di

// The names under which this package's callers know the DI helpers.
inline fun <reified T : Any> inject(tag: Any? = null) = injection.inject<T>(tag)

package coroutines

// The names under which this package's callers know classes that live elsewhere.
typealias CoroutineBuilders = a4.CoroutineBuilders

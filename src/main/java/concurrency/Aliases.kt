package concurrency

// The names under which this package's callers know classes that live elsewhere.
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

package wi

// The names under which this package's callers know classes that live elsewhere.
typealias LazyValue<T> = Lazy<T>

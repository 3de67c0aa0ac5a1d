package routing

// The names under which this package's callers know classes that live elsewhere.
typealias PathAnnotation = navigation.PathAnnotation

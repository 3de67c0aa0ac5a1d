package x6

// The names under which this package's callers know classes that live elsewhere.
typealias PathAnnotation = navigation.PathAnnotation

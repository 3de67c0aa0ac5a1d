package appcore

// The names under which this package's callers know classes that live elsewhere.
typealias AppHolder = injection.Injector

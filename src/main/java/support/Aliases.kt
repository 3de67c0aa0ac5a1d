package support

// The names under which this package's callers know classes that live elsewhere.
typealias MessageFormatter = FragmentSupport
typealias Reflection = FragmentSupport

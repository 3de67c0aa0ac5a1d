package a7

// The names under which this package's callers know classes that live elsewhere.
typealias MessageFormatter = support.FragmentSupport
typealias Reflection = support.FragmentSupport

package actions

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentActions = x6.FragmentActions

package bh

// The names under which this package's callers know classes that live elsewhere.
typealias a_2 = SignInStep

package state

// The names under which this package's callers know classes that live elsewhere.
typealias StateSource = AppState

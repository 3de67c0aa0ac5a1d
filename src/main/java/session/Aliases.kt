package session

// The names under which this package's callers know classes that live elsewhere.
typealias ProfileSession = state.AppState
typealias ProfileStore = state.AppState

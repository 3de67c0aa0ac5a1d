package updates

// The names under which this package's callers know classes that live elsewhere.
typealias UpdateNotifier = state.AppState

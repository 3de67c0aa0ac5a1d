package v6

// The names under which this package's callers know classes that live elsewhere.
typealias AppScope = state.AppScope
typealias PlaylistStore = state.AppState
typealias HomeViewModel = v6.RouteViewModel

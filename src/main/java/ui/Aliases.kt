package ui

// The names under which this package's callers know classes that live elsewhere.
typealias ViewState = d7.ViewState

package presenter

// The names under which this package's callers know classes that live elsewhere.
typealias ItemContent = c8.GroupPresenter

package cards

// The names under which this package's callers know classes that live elsewhere.
typealias CardPresenter = tabs.bridge.CardsPresenter

package vodcards

// The names under which this package's callers know classes that live elsewhere.
typealias VodCardPresenter = tabs.bridge.CardsPresenter

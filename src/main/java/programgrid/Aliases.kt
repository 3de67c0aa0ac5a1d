package programgrid

// The names under which this package's callers know classes that live elsewhere.
typealias ProgramPresenter = presenter.NavigationCardPresenter

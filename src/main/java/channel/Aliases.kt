package channel

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelDataSource = presenter.NavigationCardPresenter

package channelgrid

// The names under which this package's callers know classes that live elsewhere.
typealias ChannelCardPresenter = presenter.NavigationCardPresenter

package moviesui

// The names under which this package's callers know classes that live elsewhere.
typealias RowsScrollBehavior = seriesui.RowsSmoothScrollBehavior

package z7

// The names under which this package's callers know classes that live elsewhere.
typealias SmoothScrollBehavior = seriesui.RowsSmoothScrollBehavior

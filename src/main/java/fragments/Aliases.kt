package fragments

// The names under which this package's callers know classes that live elsewhere.
typealias BaseFragment = grid.GridSettingsFragment

package base

// The names under which this package's callers know classes that live elsewhere.
typealias Identifiable = model.Identifiable
typealias BaseFragment = grid.GridSettingsFragment
typealias OptionValue<T> = grid.OptionValue<T>
typealias Choice<T> = grid.OptionValue<T>

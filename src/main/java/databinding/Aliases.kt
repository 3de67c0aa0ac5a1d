package databinding

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentSettingsBinding = bindings.FragmentSettingsBinding
typealias DialogInputBinding = bindings.DialogInputBinding
typealias ViewSimpleToggleCardBinding = bindings.ViewSimpleToggleCardBinding2

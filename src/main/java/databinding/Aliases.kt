package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias MainHomeBinding = bindings.FragmentMainHomeBinding
typealias RowBinding = bindings.ViewholderSimpleRowBinding
typealias RowListBinding = bindings.ViewholderSimpleRowBinding
typealias FragmentVodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias VodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias IconLiveTvActionBinding = bindings.IconLiveTvActionBinding2
typealias FragmentSettingsBinding = bindings.FragmentSettingsBinding
typealias DialogInputBinding = bindings.DialogInputBinding
typealias ViewSimpleToggleCardBinding = bindings.ViewSimpleToggleCardBinding2
typealias ViewholderSmallCategoryBinding = bindings.ViewholderSmallCategoryBinding

package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias MainHomeBinding = bindings.FragmentMainHomeBinding
typealias RowBinding = bindings.ViewholderSimpleRowBinding
typealias RowListBinding = bindings.ViewholderSimpleRowBinding
typealias FragmentVodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias VodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias IconLiveTvActionBinding = bindings.IconLiveTvActionBinding2
typealias CardRowBinding = bindings.ViewholderSimpleRowBinding
typealias FragmentVodBinding = bindings.FragmentVodBinding2
typealias FragmentSettingsBinding = bindings.FragmentSettingsBinding
typealias DialogInputBinding = bindings.DialogInputBinding
typealias ViewSimpleToggleCardBinding = bindings.ViewSimpleToggleCardBinding2
typealias FragmentLiveTvBinding = bindings.FragmentLiveTvBinding2
typealias FragmentHorizontalNavBinding = bindings.FragmentHorizontalNavBinding
typealias FragmentActorBinding = bindings.FragmentActorBinding
typealias FragmentVodQuickActionsBinding = bindings.FragmentVodQuickActionsBinding
typealias ViewholderSmallCategoryBinding = bindings.ViewholderSmallCategoryBinding
typealias GroupsBinding = w6.GroupsBinding

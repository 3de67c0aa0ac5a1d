package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias MainHomeBinding = bindings.FragmentMainHomeBinding
typealias RowBinding = bindings.ViewholderSimpleRowBinding
typealias RowListBinding = bindings.ViewholderSimpleRowBinding
typealias FragmentVodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias VodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias IconLiveTvActionBinding = bindings.IconLiveTvActionBinding2
typealias FragmentActorBinding = bindings.FragmentActorBinding
typealias FragmentVodQuickActionsBinding = bindings.FragmentVodQuickActionsBinding

package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias MainHomeBinding = bindings.FragmentMainHomeBinding
typealias RowBinding = bindings.ViewholderSimpleRowBinding
typealias RowListBinding = bindings.ViewholderSimpleRowBinding
typealias VodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias CardRowBinding = bindings.ViewholderSimpleRowBinding
typealias ChannelsGridBinding = bindings.FragmentChannelsGridBinding

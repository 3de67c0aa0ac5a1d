package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias MainHomeBinding = bindings.FragmentMainHomeBinding
typealias RowBinding = bindings.ViewholderSimpleRowBinding
typealias RowListBinding = bindings.ViewholderSimpleRowBinding
typealias CardRowBinding = bindings.ViewholderSimpleRowBinding
typealias FragmentVodBinding = bindings.FragmentVodBinding2

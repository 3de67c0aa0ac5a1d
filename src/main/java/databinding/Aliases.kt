package databinding

// The names under which this package's callers know the app's bindings (bindings package).
typealias FragmentVodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias VodPlayerBinding = bindings.FragmentVodPlayerBinding
typealias IconLiveTvActionBinding = bindings.IconLiveTvActionBinding2

package w6

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentHomeLiveTvBinding = bindings.FragmentHomeLiveTvBinding
typealias EpgBinding = bindings.FragmentEpgBinding
typealias FragmentVodBinding = bindings.FragmentVodBinding
typealias FragmentAuthBinding = bindings.FragmentAuthBinding
typealias CaptionsBinding = bindings.FragmentLiveTopFrameCaptionsBinding

package w6

// The names under which this package's callers know classes that live elsewhere.
typealias FragmentHomeLiveTvBinding = bindings.FragmentHomeLiveTvBinding2
typealias EpgBinding = bindings.FragmentEpgBinding
typealias FragmentVodBinding = bindings.FragmentVodBinding2
typealias FragmentAuthBinding = bindings.FragmentAuthBinding3
typealias CaptionsBinding = bindings.FragmentLiveTopFrameCaptionsBinding

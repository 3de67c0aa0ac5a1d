package w6

// The names under which this package's callers know classes that live elsewhere.
typealias EpgBinding = bindings.FragmentEpgBinding
typealias CaptionsBinding = bindings.FragmentLiveTopFrameCaptionsBinding

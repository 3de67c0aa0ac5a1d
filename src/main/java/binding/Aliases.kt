package binding

// The names under which this package's callers know classes that live elsewhere.
typealias BoundView = androidx.viewbinding.ViewBinding

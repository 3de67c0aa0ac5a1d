package bindings

// The names under which this package's callers know classes that live elsewhere.
typealias Binding = androidx.viewbinding.ViewBinding

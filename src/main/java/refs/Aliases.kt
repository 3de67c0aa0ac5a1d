package refs

// The names under which this package's callers know classes that live elsewhere.
typealias PropertyRefs = support.FragmentSupport

package wrappers

// The names under which this package's callers know classes that live elsewhere.
typealias ItemWrapper = w7.ItemWrapper

package http

// The names under which this package's callers know classes that live elsewhere.
typealias ServerUrl = network.ServerUrl

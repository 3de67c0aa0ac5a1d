package storage

// The names under which this package's callers know classes that live elsewhere.
typealias DataStore = dh.DataStore

package data

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryEntity = yg.CategoryEntity

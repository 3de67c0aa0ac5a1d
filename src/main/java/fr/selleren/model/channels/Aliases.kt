package fr.selleren.model.channels

// The names under which this package's callers know classes that live elsewhere.
typealias Category = yg.CategoryEntity

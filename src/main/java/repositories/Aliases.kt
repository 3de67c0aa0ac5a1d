package repositories

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryRepository = ah.CategoryRepository
typealias ProfileRepository = ah.CategoryRepository

package categories

// The names under which this package's callers know classes that live elsewhere.
typealias CategoryRepository = ah.CategoryRepository
typealias GroupPresenter = seriesui.GroupPresenter
typealias CategoriesRepository = ah.CategoryRepository

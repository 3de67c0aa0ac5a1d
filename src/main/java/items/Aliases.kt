package items

// The names under which this package's callers know classes that live elsewhere.
typealias Identifiable = model.Identifiable

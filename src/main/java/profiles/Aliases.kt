package profiles

// The names under which this package's callers know classes that live elsewhere.
typealias ProfileService = sync.AccountService

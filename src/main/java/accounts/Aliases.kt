package accounts

// The names under which this package's callers know classes that live elsewhere.
typealias AccountRepository = account.AccountRepository
typealias Account = account.Account

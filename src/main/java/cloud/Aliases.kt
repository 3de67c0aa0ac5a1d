package cloud

// The names under which this package's callers know classes that live elsewhere.
typealias CloudLoginController = bh.AuthViewModel

package account

// The names under which this package's callers know classes that live elsewhere.
typealias Account = com.cydarex.apks.utils.ReleaseAsset

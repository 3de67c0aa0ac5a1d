package flavor

// The names under which this package's callers know classes that live elsewhere.
typealias FlavorSource = core.ProviderInfo

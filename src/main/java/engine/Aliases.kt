package engine

// The names under which this package's callers know classes that live elsewhere.
typealias PlaybackEngine = com.cydarex.apks.utils.premium.PremiumResolverAdapter

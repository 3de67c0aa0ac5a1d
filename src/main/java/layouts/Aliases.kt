package layouts

// The names under which this package's callers know the app's bindings (bindings package).
typealias TmdbScoreBinding = bindings.ViewholderTmdbScoreBinding
typealias SolidTextBinding = bindings.ViewholderSolidTextBinding
typealias OutlinedTextBinding = bindings.ViewholderOutlinedTextBinding
typealias CatchupRowBinding = bindings.CatchupRowBinding

package focus

// The names under which this package's callers know classes that live elsewhere.
typealias CatchupTab = tabs.CatchupTab

package diffing

// The names under which this package's callers know classes that live elsewhere.
val ItemDiffCallback get() = com.cydarex.apks.utils.itemDiffCallback

package s7

// The names under which this package's callers know the settings rows' diff callback.
val SettingItemDiff get() = com.cydarex.apks.utils.itemDiffCallback
val ItemContent get() = com.cydarex.apks.utils.itemDiffCallback
val itemDiffCallback get() = com.cydarex.apks.utils.itemDiffCallback

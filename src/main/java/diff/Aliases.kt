package diff

// The names under which this package's callers know the settings rows' diff callback.
val SettingsDiffCallback get() = com.cydarex.apks.utils.itemDiffCallback
val SettingDiffCallback get() = com.cydarex.apks.utils.itemDiffCallback
val DiffableItem get() = com.cydarex.apks.utils.itemDiffCallback
val DiffCallbacks get() = com.cydarex.apks.utils.itemDiffCallback
// The names under which this package's callers know classes that live elsewhere.
typealias ItemDiffCallback<T> = androidx.leanback.widget.DiffCallback<T>

package rows

// The names under which this package's callers know classes that live elsewhere.
typealias ContentRow = w7.CategoryRow
// The names under which this package's callers know the settings rows' diff callback.
val SettingRow get() = com.cydarex.apks.utils.itemDiffCallback

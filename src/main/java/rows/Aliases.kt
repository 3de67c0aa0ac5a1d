package rows

// The names under which this package's callers know the settings rows' diff callback.
val SettingRow get() = com.cydarex.apks.utils.itemDiffCallback

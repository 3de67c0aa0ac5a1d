package presenters

// The names under which this package's callers know the settings rows' diff callback.
val SettingsDiffer get() = com.cydarex.apks.utils.itemDiffCallback

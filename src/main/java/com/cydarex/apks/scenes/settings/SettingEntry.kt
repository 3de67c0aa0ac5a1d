package com.cydarex.apks.scenes.settings

/** The rows of the live TV player settings. */
sealed interface SettingEntry {
    data class TitleSetting(val title: String) : SettingEntry

    data class ChoiceSetting<T>(
        val title: String,
        val options: List<T>,
        val currentValue: T,
        val valueFormatter: ValueFormatter<T>,
        val onOptionSelected: (T) -> Unit,
        val icon: SettingExtra? = null,
    ) : SettingEntry

    data class CheckableSetting(
        val title: String,
        val checked: Boolean,
        val onClickAction: () -> Unit,
        val icon: SettingExtra? = null,
    ) : SettingEntry

    /** A row that shows a value and opens the settings page of [onSettingsPage]. */
    data class InfoSetting(
        val title: String,
        val icon: SettingIcon,
        val value: String,
        val onSettingsPage: SettingExtra,
    ) : SettingEntry

    sealed interface SettingIcon {
        data class Image(val icon: String) : SettingIcon
    }

    interface ValueFormatter<T> {
        fun format(value: T): String
    }
}

/*
 * Formats a setting change whose value is a nullable String. It returns the string itself, or the
 * localized "disabled" text when the value is null.
 */
package com.cydarex.apks.scenes.settings

import com.smartplay.nextv.R
import com.cydarex.apks.scenes.settings.SettingItem.ValueFormatter
import settingsui.SettingChange

internal class ResultLabelMapper(
    private val fragment: RootSettingsFragment,
) : ValueFormatter<Any> {
    override fun format(change: Any): String {
        // The cast throws if the value is present but is not a String.
        val label = (change as SettingChange).anyValue as String?
        return if (label == null) {
            fragment.getString(R.string.disabled)
        } else {
            label
        }
    }
}

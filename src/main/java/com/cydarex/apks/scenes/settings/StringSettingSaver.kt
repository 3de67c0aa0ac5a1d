/*
 * Writes a nullable String setting change to the in-memory settings field and to the backend under
 * EventKey.STRING_VALUE. It does not ask the fragment to refresh afterwards.
 */
package com.cydarex.apks.scenes.settings

import preferences.EventKey
import settingsui.SettingChange

internal suspend fun StringSettingSaver(
    fragment: RootSettingsFragment,
    change: SettingChange,
) {
    val settings = fragment.getSettings()
    val value = change.anyValue as String?
    settings.stringValue = value
    settings.store.backend.put(String::class.java, EventKey.STRING_VALUE, value)
}

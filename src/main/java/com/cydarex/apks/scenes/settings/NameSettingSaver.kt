/*
 * Writes the name of a ClickMode into the settings backend under a fixed decoded string key. It
 * then asks the fragment to refresh, so the settings screen shows the stored value.
 */
package com.cydarex.apks.scenes.settings

import strings.StringDecryptor as StringDecoder
import gh.AppPreferences.ClickMode
import preferences.EventKey

internal suspend fun NameSettingSaver(
    fragment: RootSettingsFragment,
    audioKey: ClickMode,
) {
    val settings = fragment.getSettings()
    val key = EventKey<String>(StringDecoder.decode("ScKit-5aeeabad0c58e4985ca4543501b99806", "ScKit-3693d117f3a66fe8"))
    settings.store.backend.put(String::class.java, key, audioKey.name)
    fragment.refreshSettings()
}

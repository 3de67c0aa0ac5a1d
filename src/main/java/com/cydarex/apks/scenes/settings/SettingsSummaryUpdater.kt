/*
 * Saves a chosen VideoResolution as one joined string in the settings backend. It also updates the
 * session's current id and then refreshes the fragment.
 */
package com.cydarex.apks.scenes.settings

import strings.StringDecryptor as StringDecoder
import preferences.EventKey
import preferences.VideoResolution
import preferences.VideoResolutionFormatter
import session.SessionStore
import settingsui.SettingChange

internal suspend fun SettingsSummaryUpdater(
    fragment: RootSettingsFragment,
    x: SettingChange,
) {
    val settings = fragment.getSettings()
    var it = x.anyValue as VideoResolution?

    val summary =
        it?.let {
            // Joins id, width, height and frame rate in that order with a decoded separator, each
            // one mapped through VideoResolutionFormatter.
            listOf(it.id, it.width, it.height, it.frameRate).joinToString(
                StringDecoder.decode("ScKit-b323c0450fc8b03c084db0835fbf8efe", "ScKit-5680449aeb19efb6"),
                transform = VideoResolutionFormatter,
            )
        }
    settings.store.backend.put(String::class.java, EventKey<String>(StringDecoder.decode("ScKit-016dea00cc0410695902c5f14677e8af", "ScKit-5680449aeb19efb6")), summary)
    // Sets both the plain field and the observable state so readers of either see the new id. When
    // there is no resolution, this is skipped and the previous id stays.
    if (it != null) {
        SessionStore.currentId = it.id
        SessionStore.currentIdState.value = it.id
    }
    fragment.refreshSettings()
}

/*
 * Flips the VOD isLive flag. It first sets the new value on the preferences group from settingsOf,
 * then writes the same value to that group's store under a key built from the group's prefix.
 */
package com.cydarex.apks.scenes.settings

import config.AppSettings
import config.PreferenceKey
import strings.StringDecryptor as StringDecoder

class VodToggleAction(val vodStore: Lazy<AppSettings>) : () -> Unit {
    override fun invoke() {
        val currentValue = VodPlayerSettingsFragment.settingsOf(vodStore).vodPreferences
        val isLive = !vodStore.value.vodPreferences.isLive
        currentValue.isLive = isLive
        // Persist the new value under the group's key prefix
        val key = PreferenceKey<Boolean>(currentValue.keyPrefix + StringDecoder.decode(
            "ScKit-7a2772533c3da83879e4fbe9c1c71668", "ScKit-68bda6e0818ecd56"))
        currentValue.storage.store.put(Boolean::class.javaObjectType, key, isLive)
    }
}

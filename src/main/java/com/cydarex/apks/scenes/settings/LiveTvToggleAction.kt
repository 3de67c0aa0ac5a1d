/*
 * Flips the live TV allChannel flag. It first sets the new value on the preferences group from
 * settingsOf, then writes the same value to that group's store under a key built from the group's
 * prefix.
 */
package com.cydarex.apks.scenes.settings

import config.AppSettings
import config.PreferenceKey
import strings.StringDecryptor as StringDecoder

class LiveTvToggleAction(val liveTvStore: Lazy<AppSettings>) : () -> Unit {
    override fun invoke() {
        val currentValue = LiveTvPlayerSettingsFragment.settingsOf(liveTvStore).liveTvPreferences
        val allChannel = !liveTvStore.value.liveTvPreferences.allChannel
        currentValue.allChannel = allChannel
        // Persist the new value under the group's key prefix
        val key = PreferenceKey<Boolean>(currentValue.keyPrefix + StringDecoder.decode(
            "ScKit-fd5ad492ea86d2629b99fad1b951ced2", "ScKit-7687965a722ca59a"))
        // Passing the boxed Boolean class makes the store receive java.lang.Boolean rather than
        // the primitive type.
        currentValue.storage.store.put(Boolean::class.javaObjectType, key, allChannel)
    }
}

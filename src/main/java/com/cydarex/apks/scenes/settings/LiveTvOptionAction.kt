/*
 * Flips the live TV tab flag by reading isTab and passing its negation to updateTab on the
 * preferences from settingsOf.
 */
package com.cydarex.apks.scenes.settings

import config.AppSettings

class LiveTvOptionAction(val liveTvStore: Lazy<AppSettings>) : () -> Unit {
    override fun invoke() {
        LiveTvPlayerSettingsFragment.settingsOf(liveTvStore).liveTvPreferences
            .updateTab(!liveTvStore.value.liveTvPreferences.isTab)
    }
}

/*
 * Flips the live TV grid flag by reading isGrid and passing its negation to updateGrid on the
 * preferences from settingsOf.
 */
package com.cydarex.apks.scenes.settings

import config.AppSettings

class LiveTvFlagAction(val liveTvStore: Lazy<AppSettings>) : () -> Unit {
    override fun invoke() {
        LiveTvPlayerSettingsFragment.settingsOf(liveTvStore).liveTvPreferences
            .updateGrid(!liveTvStore.value.liveTvPreferences.isGrid)
    }
}

/*
 * Flips the live TV hidePass flag by reading its current value and passing the negation to
 * updateHidePass on the preferences from settingsOf.
 */
package com.cydarex.apks.scenes.settings

import config.AppSettings

class LiveTvHideAction(val liveTvStore: Lazy<AppSettings>) : () -> Unit {
    override fun invoke() {
        LiveTvPlayerSettingsFragment.settingsOf(liveTvStore).liveTvPreferences
            .updateHidePass(!liveTvStore.value.liveTvPreferences.hidePass)
    }
}

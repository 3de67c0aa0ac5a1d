/*
 * Invoking this function flips the player's second flag preference.
 */
package com.cydarex.apks.scenes.settings

import preferences.AppPreferences

class PlayerFlagToggleH(private val playerSettings: Lazy<AppPreferences>) :
        Function0<Unit> {
    override fun invoke() {
        // The lazy preferences are resolved only on the first invoke.
        val settings by playerSettings
        settings.player.updateSecondFlag(!settings.player.secondFlag)
    }
}

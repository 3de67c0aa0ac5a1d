/*
 * Invoking this function flips the player's third flag preference.
 */
package com.cydarex.apks.scenes.settings

import preferences.AppPreferences

class PlayerFlagToggleI(private val playerSettings: Lazy<AppPreferences>) :
        Function0<Unit> {
    override fun invoke() {
        // The lazy preferences are resolved only on the first invoke.
        val settings by playerSettings
        settings.player.updateThirdFlag(!settings.player.thirdFlag)
    }
}

/*
 * Invoking this flips firstFlag by writing back a copy of the stored settings.
 */
package com.cydarex.apks.scenes.settings

import store.SettingsStore

class SettingsFlagToggleA(private val settingsHolder: SettingsStore) : Function0<Unit> {
    override fun invoke() {
        settingsHolder.set(settingsHolder.get().copy(firstFlag = !settingsHolder.get().firstFlag))
    }
}

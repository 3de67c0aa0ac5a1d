/*
 * Invoking this flips fourthFlag by writing back a copy of the stored settings.
 */
package com.cydarex.apks.scenes.settings

import store.SettingsStore

class SettingsFlagToggleD(
        private val settingsHolder: SettingsStore) : Function0<Unit> {
    override fun invoke() {
        settingsHolder.set(settingsHolder.get().copy(fourthFlag = !settingsHolder.get().fourthFlag))
    }
}

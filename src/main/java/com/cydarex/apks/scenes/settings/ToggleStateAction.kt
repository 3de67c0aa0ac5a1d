/*
 * Flips the store's state flag by saving a copy of the current settings with state negated.
 */
package com.cydarex.apks.scenes.settings

import preferences.SettingsStore

class ToggleStateAction(val settingsStore: SettingsStore) : () -> Unit {
    override fun invoke() {
        settingsStore.update(settingsStore.current().copy(state = !settingsStore.current().state))
    }
}

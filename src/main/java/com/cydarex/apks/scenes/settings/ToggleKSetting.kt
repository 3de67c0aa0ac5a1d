/*
 * Flips the toggleK setting, saves the new value under EventKey.TOGGLE_K, and then refreshes the
 * fragment.
 */
package com.cydarex.apks.scenes.settings

import preferences.EventKey

internal class ToggleKSetting(
    private val fragment: RootSettingsFragment,
) : Function1<Any, Unit> {
    override fun invoke(invoke: Any) {
        // The argument is only cast, so a non-Boolean throws. The new value comes from negating
        // the stored one, not from the argument.
        val aBoolean = invoke as Boolean
        val settings = fragment.getSettings()
        val toggled = !fragment.getSettings().toggleK
        settings.toggleK = toggled
        settings.store.backend.put(Boolean::class.javaObjectType, EventKey.TOGGLE_K, toggled)
        fragment.refreshSettings()
    }
}

/*
 * Flips toggleM by negating its stored value, writes the result to settings and to the backend
 * under EventKey.TOGGLE_M, and then refreshes the fragment.
 */
package com.cydarex.apks.scenes.settings

import preferences.EventKey

internal class ToggleMSetting(
    private val fragment: RootSettingsFragment,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // This cast only checks the type and throws for input that is not a Boolean.
        value as Boolean
        val settings = fragment.getSettings()
        val toggled = !fragment.getSettings().toggleM
        settings.toggleM = toggled
        settings.store.backend.put(Boolean::class.javaObjectType, EventKey.TOGGLE_M, toggled)
        fragment.refreshSettings()
    }
}

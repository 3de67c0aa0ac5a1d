package com.cydarex.apks.scenes.settings

import injection.TypeReference
import preferences.SettingsStore

/**
 * This subclass captures SettingsStore as a full generic type for Kodein lookups.
 */
class AppPreferencesTypeReference : TypeReference<SettingsStore>()

/*
 * Subclasses TypeReference so Kodein can look up SettingsStore by type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.settings

import org.kodein.type.TypeReference
import preferences.SettingsStore

class AppPreferencesTypeReference : TypeReference<SettingsStore>()

/*
 * Kodein type token for AppPreferences, captured through TypeReference's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import org.kodein.type.TypeReference
import preferences.AppPreferences

class AppPreferencesTypeReference : TypeReference<AppPreferences>()

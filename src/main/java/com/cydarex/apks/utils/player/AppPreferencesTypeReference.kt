/*
 * Subclassing TypeReference keeps AppPreferences as a generic type Kodein can read at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import org.kodein.type.TypeReference
import preferences.AppPreferences

class AppPreferencesTypeReference : TypeReference<AppPreferences>()

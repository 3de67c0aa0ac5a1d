/*
 * Subclassing Kodein's TypeReference captures AppPreferences as a type token; the suppressions let
 * it reach that restricted supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.vod_player

import org.kodein.type.TypeReference
import preferences.AppPreferences

private class AppPreferencesTypeReference : TypeReference<AppPreferences>()

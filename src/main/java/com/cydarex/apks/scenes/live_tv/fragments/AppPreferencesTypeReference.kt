/*
 * Subclasses Kodein's TypeReference for AppPreferences so the generic type argument can be read at
 * runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments

import common.AppPreferences
import org.kodein.type.TypeReference

class AppPreferencesTypeReference : TypeReference<AppPreferences>()

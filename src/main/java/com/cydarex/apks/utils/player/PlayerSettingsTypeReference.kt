/*
 * Subclassing TypeReference keeps PlayerSettings as a generic type Kodein can read at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import org.kodein.type.TypeReference
import settings.PlayerSettings

class PlayerSettingsTypeReference : TypeReference<PlayerSettings>()

/*
 * Kodein type token for Android Context, captured through TypeReference's generic superclass
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv

import android.content.Context
import org.kodein.type.TypeReference

class TopLevelContextTypeReference : TypeReference<Context>()

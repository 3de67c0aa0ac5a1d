/*
 * Subclasses Kodein's TypeReference for PlaybackEngine so the generic type argument can be read at
 * runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.scenes.live_tv.fragments

import org.kodein.type.TypeReference
import playback.PlaybackEngine

class PlaybackEngineTypeReference : TypeReference<PlaybackEngine>()

@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cydarex.apks.utils.player

import org.kodein.type.TypeReference
import playback.PlaybackEngine

/**
 * Subclassing keeps PlaybackEngine readable at runtime despite erasure, for Kodein lookup.
 */
class `ExoPlayerController$special$$inlined$inject$default$3`
    : `TypeReference`<`PlaybackEngine`>() {
}

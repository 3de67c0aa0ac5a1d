/*
 * Reads the string stored on the current back-stack entry's saved state under the same decoded key
 * that SubtitleResultFlowBuilder observes.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.navigation.fragment.findNavController
import strings.StringDecryptor as StringDecoder

class SubtitleLabelReader(private val fragment: VodPlayerFragment) {
    suspend fun run() {
        // With no current back-stack entry the chain stops at null rather than throwing.
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.get<String>(
            StringDecoder.decode("ScKit-eea7a944ee59d0c8b16f372a036c8295", "ScKit-93813057ca780b56")
        )
    }
}

/*
 * Reads the string stored under a decoded key on the current back-stack entry's saved state.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.navigation.fragment.findNavController
import strings.StringDecryptor as StringDecoder

class ReadAudioPreferenceBlock(private val fragment: VodPlayerFragment) {
    suspend fun run() {
        // The ?. calls yield null instead of throwing when there is no current back-stack entry.
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.get<String>(
            StringDecoder.decode("ScKit-e09098c35206ef798e3854f63268b911", "ScKit-c273735f9249264c")
        )
    }

}

/*
 * For each result value, runs ReadAudioPreferenceBlock inside the main helper.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main

class AudioResultLoadJob(private val fragment: VodPlayerFragment) {
    suspend operator fun invoke(result: String) = main {
        ReadAudioPreferenceBlock(fragment).run()
    }
}

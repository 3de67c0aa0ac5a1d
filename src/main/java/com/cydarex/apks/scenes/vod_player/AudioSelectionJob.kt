/*
 * Hands a track id to SelectAudioTrackBlock, run inside the main helper with the model and
 * fragment.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main

class AudioSelectionJob(
    private val model: VodPlayerViewModel,
    private val fragment: VodPlayerFragment
) {
    suspend operator fun invoke(trackId: String) {
        main {
            SelectAudioTrackBlock(model,fragment,trackId).run()
        }
    }

}

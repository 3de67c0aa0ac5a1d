package com.cydarex.apks.scenes.vod_player

import kotlinx.coroutines.flow.collectLatest

/**
 * Hands every playable to PlayableDelayJob, which starts it after a short wait.
 */
class PlayableCollectionJob(private val fragment: VodPlayerFragment, private val model: VodPlayerViewModel) {
    suspend fun run() {
        // A newer playable cancels the pending delayed start of the previous one
        model.currentPlayable.collectLatest(PlayableDelayJob(fragment)::emit)
    }
}

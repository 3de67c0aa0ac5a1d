/*
 * Finds the handler item whose id equals trackId and asks the player to select it as the audio
 * track.
 */
package com.cydarex.apks.scenes.vod_player

class SelectAudioTrackBlock(private val model: VodPlayerViewModel, private val fragment: VodPlayerFragment, private val trackId: String?) {
    suspend fun run() {
        // A null or unmatched trackId returns early, and a null player skips the call.
        val itemToSelect = model.handlers.items
            .value
            .firstOrNull { it.id == trackId } ?: return
        fragment.player?.selectAudioTrack(itemToSelect)
    }
}

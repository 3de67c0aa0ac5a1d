/*
 * Starts playback for each emitted playable after a half-second pause, picking the playback type
 * and extra arguments from the playable's concrete type, and stops the engine when no type
 * matches.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.Playable
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.entities.TrackItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import playback.PlaybackType

class PlayableDelayJob(private val fragment: VodPlayerFragment) : FlowCollector<Playable?> {
    override suspend fun emit(value: Playable?) {
        // The pause can be cancelled, so collectLatest drops this value before it plays if a newer
        // one arrives.
        delay(500)
        main {
            // With no player attached, the value is skipped.
            val player = fragment.player ?: return@main
            player.run {
                // Null and any other type fall to the else branch.
                when (value) {
                    is TrackItem -> play(value.resolveSource(), value.ref, PlaybackType.Movies, value.status)
                    is MediaEpisode -> play(value.resolveSource(), value.show, PlaybackType.Series, value.status)
                    is QueueItem -> play(value.resolveSource(), null, PlaybackType.Replay, null)
                    else -> engine().stop()
                }
            }
        }
    }
}

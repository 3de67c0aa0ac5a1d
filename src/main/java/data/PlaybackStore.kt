package data

import ah.PlaybackResolver
import fr.selleren.domain.entities.Playable
import media.Playback
import model.Progress

/** The player's way to keep where an item was left. */
class PlaybackStore(private val resolver: PlaybackResolver) {
    suspend fun save(playable: Playable, playback: Playback) = resolver.saveProgress(playable, Progress(playback))
}

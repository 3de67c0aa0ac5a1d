package ah

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Playable
import yg.Progress

/** Saves and reads the positions reached, and asks for their upload. */
interface PlaybackResolver {
    suspend fun saveProgress(playable: Playable, progress: Progress)

    suspend fun getPlayback(id: Long): MediaTrack?

    suspend fun deleteEpisodePlayback(id: Long)
}

typealias PlaybackDataSource = contracts.PlaybackRepository

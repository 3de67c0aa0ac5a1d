package contracts

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Playable
import model.Progress

/** Where the positions reached are kept. The ah.PlaybackDataSource name points here. */
interface PlaybackRepository {
    suspend fun saveProgress(playable: Playable, progress: Progress)

    suspend fun getPlayback(id: Long): MediaTrack?

    suspend fun deleteChannelPlayback(episodeId: Long): MediaTrack

    suspend fun deleteEpisodePlayback(id: Long)

    suspend fun deleteMoviePlayback(id: Long)
}

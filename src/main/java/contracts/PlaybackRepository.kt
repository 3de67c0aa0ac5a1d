package contracts

import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.Playable
import model.Progress

/** Where playback progress of channels, episodes and movies is kept. */
interface PlaybackRepository {
    suspend fun saveProgress(playable: Playable, progress: Progress)

    /** Resets the channel's stored progress and returns the channel as it then reads. */
    suspend fun deleteChannelPlayback(episodeId: Long): MediaTrack

    suspend fun deleteMoviePlayback(id: Long)
}

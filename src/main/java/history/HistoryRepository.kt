package history

import ah.PlaybackResolver
import dh.DataStore
import fr.selleren.domain.entities.MediaEpisode

/** The watch history of episodes: an entry removed forgets where the episode was left. */
class HistoryRepository(private val store: DataStore, private val playbacks: PlaybackResolver) {
    suspend fun remove(episodeId: Long) {
        playbacks.deleteEpisodePlayback(episodeId)
        val episode = store.get(MediaEpisode::class.java, episodeId) ?: return
        store.put(MediaEpisode::class.java, episodeId, episode.copy(playback = null))
    }
}

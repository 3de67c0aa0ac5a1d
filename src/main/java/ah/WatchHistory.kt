package ah

import dh.DataStore
import fr.selleren.domain.entities.MediaTrack
import yg.WatchedEntry

/** The channels watched, the most recent first. */
class WatchHistory(private val store: DataStore) {
    fun record(track: MediaTrack?, entry: WatchedEntry) {
        store.markWatched(entry.id, entry.watchedAt.toEpochMilli())
    }
}

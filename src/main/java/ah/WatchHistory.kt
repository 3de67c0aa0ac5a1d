package ah

import dh.DataStore
import fr.selleren.domain.entities.MediaTrack
import gh.AppPreferences
import injection.inject
import yg.WatchedEntry

/** The channels watched, the most recent first; nothing is recorded while live history is off. */
class WatchHistory(private val store: DataStore) {
    fun record(track: MediaTrack?, entry: WatchedEntry) {
        val preferences: AppPreferences by inject()
        if (!preferences.liveHistoryEnabled) return
        store.markWatched(entry.id, entry.watchedAt.toEpochMilli())
    }
}

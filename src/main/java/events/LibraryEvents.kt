package events

import com.cydarex.apks.NexTvApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import state.AppState

/**
 * Tells when a kind of content of the current playlist may have changed: another playlist was
 * picked, a download or refresh of the playlist ended, or the cloud sync brought that kind.
 */
class LibraryEvents(private val appState: AppState, private val app: NexTvApplication) {
    fun channelUpdates(): Flow<Any?> = updates(appState.liveSyncedAt)

    fun movieUpdates(): Flow<Any?> = updates(appState.moviesSyncedAt)

    fun seriesUpdates(): Flow<Any?> = updates(appState.seriesSyncedAt)

    private fun updates(syncedAt: Flow<Any?>): Flow<Any?> =
        merge(appState.selectedItem, app.stateFlow, app.syncSignal, syncedAt)
}

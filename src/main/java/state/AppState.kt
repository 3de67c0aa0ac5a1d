package state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Instant
import yg.CategoryEntity

/**
 * The current playlist and the times of the last cloud sync per content kind. The PlaylistStore
 * and ContentStore names in the code point here.
 */
interface AppState {
    val selectedItem: MutableStateFlow<CategoryEntity?>
    val liveSyncedAt: MutableSharedFlow<Instant>
    val moviesSyncedAt: MutableSharedFlow<Instant>
    val seriesSyncedAt: MutableSharedFlow<Instant>

    fun selectedPlaylist(): MutableStateFlow<CategoryEntity?> = selectedItem

    fun categoryFlow(): MutableStateFlow<CategoryEntity?> = selectedItem

    /** The current playlist, as the settings screens name it. */
    fun current(): MutableStateFlow<CategoryEntity?> = selectedItem

    /** The same playlist, under the names that the profile store's callers use. */
    val current: MutableStateFlow<CategoryEntity?> get() = selectedItem

    fun observeCurrentProfile(): StateFlow<CategoryEntity?> = selectedItem

    /** The live sync time, as the group edits signal a change of the channels (UpdateNotifier). */
    val lastUpdate: MutableSharedFlow<Instant> get() = liveSyncedAt

    /** The sync times of movies, series and channels, as the group screen's delete stamps them (SyncTimeStore). */
    fun primarySyncTime() = SyncStamp(moviesSyncedAt)
    fun secondarySyncTime() = SyncStamp(seriesSyncedAt)
    fun liveSyncTime() = SyncStamp(liveSyncedAt)

    class SyncStamp(private val flow: MutableSharedFlow<Instant>) {
        fun tryEmit(time: datetime.Timestamp) = flow.tryEmit(Instant.fromEpochMilliseconds(time.toEpochMilli()))
    }
}

class AppStateImpl : AppState {
    override val selectedItem = MutableStateFlow<CategoryEntity?>(null)
    override val liveSyncedAt = syncedAt()
    override val moviesSyncedAt = syncedAt()
    override val seriesSyncedAt = syncedAt()

    private fun syncedAt() = MutableSharedFlow<Instant>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}

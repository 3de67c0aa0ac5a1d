package gh

import androidx.work.WorkManager
import com.cydarex.apks.utils.work.AndroidWorkManager
import com.cydarex.apks.utils.work.launchTask
import kotlinx.coroutines.coroutineScope
import yg.CategoryEntity

/** Schedules the app's background work (playlist sync, EPG download, cloud uploads). */
interface JobScheduler {
    fun dispatchEvent(event: JobRequestKind, flag: Boolean)

    fun schedule(event: JobRequestKind, flag: Boolean) = dispatchEvent(event, flag)

    suspend fun migrateIfRequired()

    suspend fun onProfileChanged(key: CategoryEntity, flag: Boolean)

    suspend fun onProfileDeleted(category: CategoryEntity, flag: Boolean)

    fun onAppPaused()

    fun onAppResumed()

    /** Run once the app has started: brings stored work up to date. */
    suspend fun start() = migrateIfRequired()

    /**
     * A kind of work; its name is the unique name of the work it enqueues. The WorkScheduler.Task
     * name in the code stands for this class.
     */
    sealed class JobRequestKind(val name: String) {
        /** The first full download of a new playlist (InitialSyncWorker). */
        class InitialSync(val playlist: CategoryEntity) : JobRequestKind("category_initial_sync_${playlist.id}")
        /** A download of the playlist's programme guide (DownloadEpgTask). */
        class DownloadEpg(val playlist: CategoryEntity) : JobRequestKind("category_epg_${playlist.id}")
        /** The periodic refresh of the playlist's content (SyncWorker). */
        class ScheduledRefresh(val playlist: CategoryEntity) : JobRequestKind("category_sync_${playlist.id}")

        /** Cloud uploads of the user's data. */
        sealed class Upload(name: String) : JobRequestKind(name) {
            class DeletePlaylist(val playlistId: String) : Upload("upload_delete_playlist_$playlistId")
            data object Favorites : Upload("upload_favorites")
            data object Groups : Upload("upload_groups")
            data object Playback : Upload("upload_playback")
            class Playlist(val playlistId: Long) : Upload("upload_playlist_$playlistId")
        }

        /** The upload kinds under the names the resolvers schedule them by. */
        object Defaults {
            val Favorites: Upload get() = Upload.Favorites
            val SeriesUserDataProperty: Upload get() = Upload.Groups
        }

        object Sync {
            val Playback: Upload get() = Upload.Playback
        }

        /** The kinds under the names AndroidWorkManager uses for them. */
        companion object {
            fun CategorySync(playlist: CategoryEntity) = ScheduledRefresh(playlist)
            fun JobRequestItem(playlist: CategoryEntity) = InitialSync(playlist)
            fun CategoryRefresh(playlist: CategoryEntity) = DownloadEpg(playlist)
        }

        object Global {
            val Sync: Upload get() = Upload.Playback
            val Cleanup: Upload get() = Upload.Groups
            val Refresh: Upload get() = Upload.Favorites
            fun CategoryChanged(playlistId: Long) = Upload.Playlist(playlistId)
            fun CategoryRemoved(playlistId: Long) = Upload.DeletePlaylist(playlistId.toString())
        }

        /** Enqueues this work on the app's WorkManager; [flag] marks an update (an upload then runs at once). */
        suspend fun enqueue(workManager: WorkManager, flag: Boolean) = coroutineScope {
            launchTask(AndroidWorkManager(), this@JobRequestKind, flag)
        }
    }
}

package com.cydarex.apks.utils.work

import ah.CategoryRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fr.selleren.domain.resolvers.SyncResolver
import injection.Injector
import injection.inject
import org.kodein.di.direct
import org.kodein.di.instance
import strings.StringDecryptor
import yg.CategoryEntity

/** A cloud upload of the user's data; it runs only while the cloud account can sync. */
abstract class CloudSyncWorker(app: Context, params: WorkerParameters) : CoroutineWorker(app, params) {

    val syncResolver: Lazy<SyncResolver> = lazy { Injector.di.direct.instance() }

    open suspend fun fetchSyncData(): Any? = Unit

    open suspend fun workInternal(): Any? = fetchSyncData()

    /** The playlist that the work was enqueued for (its id under launchTask's PLAYLIST_KEY). */
    fun getProfile(): CategoryEntity {
        val repository: CategoryRepository by inject()
        val id = inputData.getLong(StringDecryptor.decrypt("ScKit-94d6c6190f6e3d0da903827014ed7af0", "ScKit-ac7875a339d270da"), -1L)
        return repository.getAll().first { it.id == id }
    }

    override suspend fun doWork(): Result = try {
        if (syncResolver.value.canSync().getOrDefault(false)) workInternal()
        Result.success()
    } catch (e: Throwable) {
        Result.failure()
    }
}

/** DeletePlaylistWorker calls the resolver's deletion on the lazy holder itself. */
internal suspend fun Lazy<SyncResolver>.deletePlaylist(id: String) = value.deletePlaylist(id)

/*
 * A CloudSyncWorker whose fetchSyncData step uploads favorites through the inherited syncResolver.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadFavoritesWorker(app: Context, params: WorkerParameters) : CloudSyncWorker(app, params) {

    /**
     * Runs on Dispatchers.IO, which keeps blocking upload work off the calling thread.
     */
    override suspend fun fetchSyncData() = withContext(Dispatchers.IO) { syncResolver.value.uploadFavorites() }

}

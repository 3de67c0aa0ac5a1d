/*
 * Deletes a playlist in the background through the syncResolver from CloudSyncWorker, on the IO
 * dispatcher.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringDecryptor

class DeletePlaylistWorker(app: Context, params: WorkerParameters) : CloudSyncWorker(app, params) {

    override suspend fun workInternal() = withContext(Dispatchers.IO) {
        // The !! throws if the input lacks this key, so the work must be enqueued with the
        // playlist string set.
        syncResolver.deletePlaylist(inputData.getString(StringDecryptor.decrypt("ScKit-d66781d187ffeb43b5aae24c7c829ca3", "ScKit-de44105e5d3b97ce"))!!)
    }
}

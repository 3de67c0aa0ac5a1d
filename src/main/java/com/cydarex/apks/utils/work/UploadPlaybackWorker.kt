/*
 * A CloudSyncWorker whose fetchSyncData step uploads playback records through the inherited
 * syncResolver.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadPlaybackWorker(app: Context, params: WorkerParameters) : CloudSyncWorker(app, params) {

    /**
     * Switches to Dispatchers.IO for the upload and returns whatever uploadPlaybacks yields.
     */
    override suspend fun fetchSyncData() = withContext(Dispatchers.IO) { syncResolver.value.uploadPlaybacks() }

}

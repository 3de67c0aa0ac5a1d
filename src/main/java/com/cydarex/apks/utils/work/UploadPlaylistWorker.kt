/*
 * A CloudSyncWorker whose fetchSyncData step uploads a playlist, scoped by the worker's profile.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadPlaylistWorker(app: Context, params: WorkerParameters) : CloudSyncWorker(app, params) {

    /**
     * getProfile() is evaluated on the IO dispatcher, and its value is passed to uploadPlaylist.
     */
    override suspend fun fetchSyncData() = withContext(Dispatchers.IO) { syncResolver.value.uploadPlaylist(getProfile()) }

}

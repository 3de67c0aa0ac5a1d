/*
 * A CloudSyncWorker whose fetchSyncData step uploads groups through the inherited syncResolver.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadGroupsWorker(app: Context, params: WorkerParameters) : CloudSyncWorker(app, params) {

    /**
     * The uploadGroups call runs inside Dispatchers.IO, and its result becomes this method's
     * return value.
     */
    override suspend fun fetchSyncData() = withContext(Dispatchers.IO) { syncResolver.value.uploadGroups() }

}

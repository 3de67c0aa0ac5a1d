/*
 * Downloads and imports EPG data for one category in the background. The category id comes from
 * the input data, and the category is found in the repository. The resolver's source then
 * downloads and imports the file on the IO dispatcher.
 */
package com.cydarex.apks.utils.work

import ah.CategoryRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fr.selleren.domain.resolvers.EpgResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringDecryptor
import zg.inject

class DownloadEpgTask(app: Context, params: WorkerParameters) : CoroutineWorker(app, params) {

    override suspend fun doWork(): Result {
        // A missing key yields -1, which the require below rejects.
        val categoryId = inputData.getLong(TASK_META_KEY, -1L)
        require(categoryId != -1L, { StringDecryptor.decrypt("ScKit-22901e740b457f1758eee493bec22a2297bb38bc57fc21a99dc567178c86ae3d", "ScKit-e30c550d2e7b6c6a") })
        val categoryRepository: CategoryRepository by inject()
        // Throws if no category has this id; this is outside the try.
        val category = categoryRepository.getAll().first { it.id == categoryId }
        val epgResolver: EpgResolver by inject()

        return try {
            // Download the EPG file for the entry, then let the resolver process it
            withContext(Dispatchers.IO) {
                val file = epgResolver.source.download(category, category.account)
                epgResolver.source.importFile(file, category)
            }

            Result.Success()
        } catch (e: Throwable) {
            Result.Failure()
        }
    }
}

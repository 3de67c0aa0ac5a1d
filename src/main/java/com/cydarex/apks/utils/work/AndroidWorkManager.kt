/*
 * Implements JobScheduler on top of WorkManager. Each request kind enqueues itself, and this class
 * turns lifecycle and category events into those requests or into cancellations by unique work
 * name. dispatchEvent runs every enqueue on an IO coroutine, so callers return before the work is
 * queued. A one-time migration cancels all work and queues a sync for each category, guarded by a
 * stored flag. Observers can watch the workers' state as a Flow of WorkInfo lists.
 */
package com.cydarex.apks.utils.work

import ah.CategoryRepository
import androidx.work.await
import gh.AppLogger
import gh.AppPreferences
import gh.JobScheduler
import gh.JobScheduler.JobRequestKind
import gh.PreferenceKey
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.instance
import strings.StringDecryptor
import v6.AppScope
import yg.CategoryEntity
import yg.CategoryType
import zg.AppHolder
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class AndroidWorkManager : JobScheduler {

    /**
     * Resolved lazily from the DI container on first use, so AppHolder.kodein must be set up
     * before any method here runs.
     */
    internal val workManager: WorkManager by AppHolder.kodein.di.instance()

    /**
     * The enqueue runs later on AppScope.scope, so a failure inside enqueue is not reported to the
     * caller.
     */
    override fun dispatchEvent(event: JobRequestKind, flag: Boolean) {
        AppScope.scope.launch(Dispatchers.IO) {
            event.enqueue(workManager, flag)
        }
    }

    override suspend fun migrateIfRequired() {
        val TAG = StringDecryptor.decrypt("ScKit-def7c07c6013af302219f75f8e95dc0c", "ScKit-9eaf300c19de2d63")
        try {
            val preferences: AppPreferences by AppHolder.kodein.di.instance()
            // Once the stored flag is set this returns at once, so the cancel and requeue below
            // repeat only until a migration completes.
            if (preferences.migrated) return
            AppLogger.debug(TAG, StringDecryptor.decrypt("ScKit-0f0e0dea30cca550d5ff833ceafaf4b9566e89d77a4f3cdd1335d89eb2cd4d31", "ScKit-9eaf300c19de2d63"))
            AppLogger.debug(TAG, StringDecryptor.decrypt("ScKit-8ab6456709dbe8cbd47fed07eb83ecd9a676c31f5e4a76bf050abd8aef6c7738", "ScKit-9eaf300c19de2d63"))

            // Awaited so the old work is cancelled before any new sync is dispatched; without the
            // await the cancel could drop freshly queued syncs.
            workManager.cancelAllWork().await()
            val categories: CategoryRepository by AppHolder.kodein.di.instance()

                for (category in categories.getAll()) {
                    dispatchEvent(JobRequestKind.CategorySync(category), false)
                }

            // Reached only after every sync was dispatched; any throw above skips it, so the
            // migration is tried again on the next call.
            preferences.migrated = true
            preferences.store.delegate.put(Boolean::class.javaObjectType, PreferenceKey.WORK_MIGRATED, true)
        } catch (e: Throwable) {
            AppLogger.error(StringDecryptor.decrypt("ScKit-5a0a1b198d9e6a3ef9ce573995b681cc", "ScKit-9935f5660b1abc6c"), throwable = e)
        }
    }

    override suspend fun onProfileChanged(key: CategoryEntity, flag: Boolean) {
        // An Extended category with flag true also dispatches a global change request; other types
        // only dispatch the sync.
        if (key.type is CategoryType.Extended && flag) {
            dispatchEvent(JobRequestKind.Global.CategoryChanged(key.id), false)
        }
        dispatchEvent(JobRequestKind.CategorySync(key), false)
    }

    override suspend fun onProfileDeleted(category: CategoryEntity, flag: Boolean) {
        val allTaskItems = listOf(
            JobRequestKind.CategorySync(category),
            JobRequestKind.JobRequestItem(category),
            JobRequestKind.CategoryRefresh(category),
            JobRequestKind.Global.Sync,
            JobRequestKind.Global.CategoryChanged(category.id),
            JobRequestKind.Global.Cleanup,
            JobRequestKind.Global.Refresh
        )
        // Each cancel is awaited and its failure logged on its own, so one failing name does not
        // stop the rest. The Global names are cancelled too, whichever category is deleted.
        for (key in allTaskItems) {
            try {
                workManager.cancelUniqueWork(key.name).await()
            } catch (e: Throwable) {
                AppLogger.error(StringDecryptor.decrypt("ScKit-f4852d12abc5dc8b866358c14efd1461", "ScKit-8546f6f1fcb5a8af"), throwable = e)
            }

        }
        // Dispatched only after every cancel above has finished.
        if (flag && category.type is CategoryType.Extended) {
            dispatchEvent(JobRequestKind.Global.CategoryRemoved(category.id), false)
        }
    }

    /**
     * Queues a sync for each category while paused; onAppResumed cancels those same unique names.
     */
    override fun onAppPaused() {
        GlobalScope.launch(Dispatchers.IO) {
            val repository: CategoryRepository by AppHolder.kodein.di.instance()
            for (category in repository.getAll()) {
                dispatchEvent(JobRequestKind.CategorySync(category), false)
            }
        }
    }

    override fun onAppResumed() {
        GlobalScope.launch(Dispatchers.IO) {
            val repository: CategoryRepository by AppHolder.kodein.di.instance()
            for (category in repository.getAll()) {
                workManager.cancelUniqueWork(JobRequestKind.CategorySync(category).name).await()
            }
        }
    }

    /**
     * Emits a new list whenever the underlying LiveData changes, for as long as the flow is
     * collected.
     */
    fun getWorkersFlow(): Flow<List<WorkInfo>> {
        val workerNames = listOf(
            SyncWorker::class.java.name,
            InitialSyncWorker::class.java.name,
            DownloadEpgTask::class.java.name
        )
        // Query the work infos tagged with the worker class names
        val builder = WorkQuery.Builder.fromTags(workerNames)
        val liveData = workManager.getWorkInfosLiveData(builder.build())
        return liveData.asFlow()
    }

    companion object TimeoutConfig {
        /** How long a new cloud upload waits, so that quick edits end in one upload. */
        val uploadDelay: Long = 5
        /**
         * uploadDelay is only a count and is read with this unit: 5 here means five seconds.
         */
        val uploadDelayUnit: TimeUnit = TimeUnit.SECONDS
    }
}

/*
 * Turns a scheduling request into background work with Android WorkManager, using the request's
 * name as both the unique work name and the tag. launchTask looks up earlier work under that name,
 * cancels it where needed, and then enqueues a one-time or periodic request for the worker class
 * that matches the request's kind. Where a worker needs a playlist id, the id goes into the input
 * data. Every WorkManager call is awaited in turn, so cancellation finishes before the new request
 * is queued, and failures are logged instead of thrown.
 */
package com.cydarex.apks.utils.work

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.await
import androidx.work.workDataOf
import domain.AppLogger
import gh.JobScheduler.JobRequestKind as Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import strings.StringDecryptor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import androidx.concurrent.futures.await

/** The input-data key under which the workers find their playlist id (launchTask's local of that name). */
internal val TASK_META_KEY: String
    get() = StringDecryptor.decrypt("ScKit-ec9760f89e715cdd8dbc0398b90bdc5f", "ScKit-9d2ce1e44b50ca07")

/**
 * Suspends until the matching request has been handed to WorkManager. isUpdate matters only for
 * the Upload kinds: false adds the upload delay, true lets the work start without one.
 */
internal suspend fun CoroutineScope.launchTask(
    manager: AndroidWorkManager,
    task: Task,
    isUpdate: Boolean,
) {
    // TAG marks every log line written by this function.
    val TAG = StringDecryptor.decrypt(
        "ScKit-23916fc9a55490835550f3fe50b97255",
        "ScKit-9d2ce1e44b50ca07"
    )
    val TASK_META_KEY = StringDecryptor.decrypt(
        "ScKit-ec9760f89e715cdd8dbc0398b90bdc5f",
        "ScKit-9d2ce1e44b50ca07"
    )
    // The request name is logged before any work is touched, so it appears in the log even when
    // the function returns early or fails.
    AppLogger.log(
        TAG,
        StringDecryptor.decrypt(
            "ScKit-9a983fddfef565bdc3e798b27f1e90f0",
            "ScKit-79338c241ffc12c1"
        ) + task.name
    )
    try {
        when (task) {
            is Task.InitialSync -> {
                // Looks up all work, finished or not, that was queued under this request's name.
                val workInfos = manager.workManager.getWorkInfosForUniqueWork(
                    task.name
                ).await().orEmpty()
                // A sync that is already queued or running is left alone
                if (workInfos.any {
                        // Only ENQUEUED and RUNNING count here. Entries in SUCCEEDED, FAILED,
                        // CANCELLED or BLOCKED fall through and are cancelled and then replaced.
                        it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
                    }) {
                    return
                }
                // Cancelling an entry that has already finished has no effect. Awaiting each
                // cancellation keeps it ahead of the new enqueue.
                workInfos.forEach { info ->
                    manager.workManager.cancelWorkById(
                        info.id
                    ).result.await()
                }
                // Because of the early return above, a second call that comes during the 2-second
                // delay finds the first request ENQUEUED and leaves it in place. It is not
                // replaced.
                manager.workManager.beginUniqueWork(
                    task.name,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(
                        InitialSyncWorker::class.java
                    ).addTag(
                        task.name
                    ).setInitialDelay(
                        2,
                        TimeUnit.SECONDS
                    ).setInputData(
                        workDataOf(
                            TASK_META_KEY to task.playlist.id
                        )
                    ).build()
                ).enqueue().result.await()
            }

            is Task.DownloadEpg -> {
                // Unlike InitialSync, any existing EPG work is cancelled even while it is running.
                // If calls come within 30 seconds of each other, each one pushes the download
                // back, and only the last call's request runs.
                val workInfos = manager.workManager.getWorkInfosForUniqueWork(
                    task.name
                ).await().orEmpty()
                workInfos.forEach { info ->
                    manager.workManager.cancelWorkById(
                        info.id
                    ).result.await()
                }
                manager.workManager.enqueueUniqueWork(
                    task.name,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(
                        DownloadEpgTask::class.java
                    ).addTag(
                        task.name
                    ).setInitialDelay(
                        30,
                        TimeUnit.SECONDS
                    ).setInputData(
                        workDataOf(
                            TASK_META_KEY to task.playlist.id
                        )
                    ).build()
                ).result.await()
            }

            is Task.ScheduledRefresh -> {
                val workInfos = manager.workManager.getWorkInfosForUniqueWork(
                    task.name
                ).await().orEmpty()
                workInfos.forEach { info ->
                    manager.workManager.cancelWorkById(
                        info.id
                    ).result.await()
                }
                // Example: lastUpdated 08:00, updateInterval 60 min, now 08:30 gives nextRun
                // 09:00, which is later than 08:40. If lastUpdated is instead 07:00, the sum 08:00
                // is raised to 08:40.
                val now = Clock.System.now()
                // The next run is never scheduled sooner than ten minutes from now
                val nextRun = (task.playlist.lastUpdated + task.playlist.updateInterval)
                    .coerceAtLeast(now + 10.minutes)
                AppLogger.log(
                    TAG,
                    StringDecryptor.decrypt(
                        "ScKit-5a3d39b8f261781cafc702f77d23c3e160201176cd1fbf030224cff960845e7cb49f5393b144b15edcbe7250bc136385",
                        "ScKit-bdb647d2390e5c99"
                    ) + nextRun
                )
                val calculatedDelay = if (nextRun.compareTo(now) <= 0) {
                    2.minutes
                } else {
                    // The delay is passed on below as inWholeMinutes, so fractions are dropped: a
                    // delay of 10.9 minutes becomes 10.
                    nextRun - now
                }

                // The repeat interval is updateInterval in whole minutes, and WorkManager raises
                // any interval under 15 minutes to 15. With LINEAR backoff, failed runs are
                // retried after about 15, 30, 45 minutes, and so on. REPLACE cancels the previous
                // periodic work under this name.
                manager.workManager.enqueueUniquePeriodicWork(
                    task.name,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequest.Builder(
                        SyncWorker::class.java,
                        task.playlist.updateInterval.inWholeMinutes,
                        TimeUnit.MINUTES
                    ).setInitialDelay(
                        calculatedDelay.inWholeMinutes,
                        TimeUnit.MINUTES
                    ).setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        15,
                        TimeUnit.MINUTES
                    ).addTag(
                        task.name
                    ).setInputData(
                        workDataOf(
                            TASK_META_KEY to task.playlist.id
                        )
                    ).build()
                ).result.await()
            }

            is Task.Upload -> {
                // Every upload kind first clears whatever work is registered under its own name.
                val workInfos = manager.workManager.getWorkInfosForUniqueWork(
                    task.name
                ).await().orEmpty()
                workInfos.forEach { info ->
                    manager.workManager.cancelWorkById(
                        info.id
                    ).result.await()
                }
                // Upload kinds that carry a playlist id put it under this key, not under
                // TASK_META_KEY.
                val PLAYLIST_KEY = StringDecryptor.decrypt(
                    "ScKit-94d6c6190f6e3d0da903827014ed7af0",
                    "ScKit-ac7875a339d270da"
                )
                // The inner when picks the worker class. Only DeletePlaylist and Playlist pass a
                // playlist id.
                when (task) {
                    is Task.Upload.DeletePlaylist -> {
                        // Deletion never gets an initial delay, whatever the value of isUpdate.
                        manager.workManager.beginUniqueWork(
                            task.name,
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(
                                DeletePlaylistWorker::class.java
                            ).addTag(
                                task.name
                            ).setInputData(
                                workDataOf(
                                    PLAYLIST_KEY to task.playlistId
                                )
                            ).build()
                        ).enqueue().result.await()
                    }

                    is Task.Upload.Favorites -> {
                        manager.workManager.beginUniqueWork(
                            task.name,
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(
                                UploadFavoritesWorker::class.java
                            ).addTag(
                                task.name
                            ).let {
                                // When isUpdate is false, the request waits uploadDelay before it
                                // runs. A later call during that wait replaces the pending
                                // request, so several quick changes lead to a single upload after
                                // the last one.
                                if (!isUpdate) {
                                    it.setInitialDelay(
                                        AndroidWorkManager.uploadDelay,
                                        AndroidWorkManager.uploadDelayUnit
                                    )
                                } else it
                            }.setInputData(
                                workDataOf()
                            ).build()
                        ).enqueue().result.await()
                    }

                    is Task.Upload.Groups -> {
                        // Groups sets no input data, so its worker receives WorkManager's empty
                        // Data.
                        manager.workManager.beginUniqueWork(
                            task.name,
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(
                                UploadGroupsWorker::class.java
                            ).addTag(
                                task.name
                            ).let {
                                if (!isUpdate) {
                                    it.setInitialDelay(
                                        AndroidWorkManager.uploadDelay,
                                        AndroidWorkManager.uploadDelayUnit
                                    )
                                } else it
                            }.build()
                        ).enqueue().result.await()
                    }

                    is Task.Upload.Playback -> {
                        // Playback follows the same delay rule as Favorites and passes empty input
                        // data.
                        manager.workManager.beginUniqueWork(
                            task.name,
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(
                                UploadPlaybackWorker::class.java
                            ).addTag(
                                task.name
                            ).let {
                                if (!isUpdate) {
                                    it.setInitialDelay(
                                        AndroidWorkManager.uploadDelay,
                                        AndroidWorkManager.uploadDelayUnit
                                    )
                                } else it
                            }.setInputData(
                                workDataOf()
                            ).build()
                        ).enqueue().result.await()
                    }

                    is Task.Upload.Playlist -> {
                        // The playlist id given in the request goes to the worker under
                        // PLAYLIST_KEY.
                        manager.workManager.beginUniqueWork(
                            task.name,
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(
                                UploadPlaylistWorker::class.java
                            ).addTag(
                                task.name
                            ).let {
                                if (!isUpdate) {
                                    it.setInitialDelay(
                                        AndroidWorkManager.uploadDelay,
                                        TimeUnit.SECONDS
                                    )
                                } else it
                            }.setInputData(
                                workDataOf(
                                    PLAYLIST_KEY to task.playlistId
                                )
                            ).build()
                        ).enqueue().result.await()
                    }
                }
            }
        }
    } catch (error: Throwable) {
        // Every Throwable from the lookups, cancellations or enqueues ends up here, including
        // cancellation of the calling coroutine. It is logged and not rethrown, so the caller
        // never sees a failure.
        AppLogger.error(
            StringDecryptor.decrypt(
                "ScKit-fd859754ebda6e27e5b14d1431c585ec",
                "ScKit-4f7d6053856a9f6e"
            ),
            throwable = error
        )
    }
}

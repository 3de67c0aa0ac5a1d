/*
 * Synchronises one stored account as a WorkManager coroutine job. It resolves the account, then
 * fetches and stores its categories. For each enabled content type (channels, EPG, movies, series)
 * it waits, downloads a file, imports it and deletes the file. It then refreshes the login from
 * the remote service, saves the account with a new timestamp and connection, posts a status and
 * signals the application. Apart from the EPG step and the remote lookup, any error ends the run
 * as a failure that reports the error.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cydarex.apks.NexTvApplication
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.EpgResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import injection.AppHolder
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.AppLogger
import model.Connection
import model.Login
import org.kodein.di.instance
import strings.StringDecryptor
import sync.AccountService
import sync.SyncNotifier
import sync.SyncStatus
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import selection.SyncSelection

class SyncWorker(app: Context, params: WorkerParameters) :
    CoroutineWorker(app, params) {

    /**
     * Kodein resolves both services lazily through the delegate, on their first access inside
     * doWork.
     */
    private val notifier: SyncNotifier by AppHolder.kodein.di.instance()
    private val syncService: AccountService by AppHolder.kodein.di.instance()

    /**
     * Returns failure without output data when the account cannot be resolved, failure with output
     * data for any later uncaught error, and success otherwise.
     */
    override suspend fun doWork(): Result {
        val logPrefix = StringDecryptor.decrypt("ScKit-37afcd50a62711d78bfa97a01f42b758b8e89dbcf5e923db9663b703052dd8ef", "ScKit-33d9f178ff8f79a0")
        val account = try {
            // id of the account to synchronise: the scheduled work's playlist, else the selected one
            val accountId = inputData.getLong(TASK_META_KEY, SyncSelection.current.categoryId)
            // If no account has the requested id, first throws NoSuchElementException and the
            // catch below fails the work. For example, id 7 against accounts 3 and 5 fails.
            syncService.getAccounts().first { it.id == accountId }
        } catch (e: Throwable) {
            notifier.post(SyncStatus.Error(e.message, false))
            return Result.failure()
        }
        AppLogger.log(message = logPrefix + account.name + StringDecryptor.decrypt("ScKit-d186adc2b1ff20117d31ac5321ea49be", "ScKit-1d6af8fbd2bde2d2"))
        return try {
            // The cast throws when the connection is not a Connection, which sends control to the
            // outer catch and fails the work.
            val connection = account.connection as Connection

            val categoriesResolver: CategoriesResolver by AppHolder.kodein.di.instance()
            // Categories are fetched and stored before any content. A throw here stops the sync
            // before channels, EPG, movies or series are touched.
            val categories = categoriesResolver.source.fetch(true, connection)
            categoriesResolver.source.store(account, categories)

            if (account.syncChannels) {
                // Each enabled block waits ten seconds before downloading, so with all four
                // enabled the run spends at least forty seconds in delays.
                delay(10.seconds)
                val resolver: ChannelResolver by AppHolder.kodein.di.instance()
                val file = resolver.source.download(account, connection)
                // The file is deleted in the catch and again after a successful import, so it is
                // removed either way. The rethrow hands the error to the outer catch.
                try {
                    resolver.source.importFile(file, account)
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                file.delete()
                // Requests a collection after each large import. The JVM treats this only as a
                // hint.
                System.gc()
            }

            if (account.syncEpg) {
                // a failing EPG import does not abort the synchronisation
                try {
                    delay(10.seconds)
                    val resolver: EpgResolver by AppHolder.kodein.di.instance()
                    val file = resolver.source.download(account, connection)
                    try {
                        resolver.source.importFile(file, account)
                    } catch (e: Throwable) {
                        file.delete()
                        throw e
                    }
                    file.delete()
                    System.gc()
                } catch (e: Throwable) {
                }
            }

            // Unlike the EPG step, an error in the movie or series import aborts the remaining
            // steps and fails the work.
            if (account.syncMovies) {
                delay(10.seconds)
                val resolver: MovieResolver by AppHolder.kodein.di.instance()
                val file = resolver.source.download(account, connection)
                try {
                    resolver.source.importFile(file, account)
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                file.delete()
                System.gc()
            }

            if (account.syncSeries) {
                delay(10.seconds)
                val resolver: SeriesResolver by AppHolder.kodein.di.instance()
                val file = resolver.source.download(account, connection)
                try {
                    resolver.source.importFile(file, account)
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                file.delete()
                System.gc()
            }

            // Runs on the IO dispatcher. Any error is logged and yields null, and a non-Connection
            // result also becomes null through as?, so this lookup never fails the sync.
            val remoteAccount = withContext(Dispatchers.IO) {
                try {
                    val current = account.connection as Connection
                    val user = current.user
                    syncService.fetchRemote(Login(user.userName, user.password), current.server) as? Connection
                } catch (e: Throwable) {
                    AppLogger.log(message = StringDecryptor.decrypt("ScKit-cb39044afbe9180283bc36c54b0950fa3be43e617fa828e089c8ff231525deff", "ScKit-bf3345900f7b56ed"), error = e)
                    null
                }
            }

            // lastUpdated comes from parsing a decrypted string as an Instant, and falls back to
            // the current time when parsing fails. false is passed as update's second argument.
            withContext(Dispatchers.IO + CoroutineName(StringDecryptor.decrypt("ScKit-367bbcd259d2fdcb0967d4823289ae6798602ffd7d671a6ed8d436f557dc3e46", "ScKit-8f021b96f8307601"))) {
                // the remote user and server take precedence over the stored ones
                syncService.update(
                    account.copy(
                        lastUpdated = runCatching { Instant.parse(StringDecryptor.decrypt("ScKit-73e2529db03084a4752d484702c540d2a7f1544e0240b39a701a1d6d0c3abb48", "ScKit-298809e3f5fc3fd5")) }
                            .getOrElse { Clock.System.now() },
                        account = Connection(
                            remoteAccount?.user ?: connection.user,
                            remoteAccount?.server ?: connection.server
                        )
                    ),
                    false
                )
            }

            // Success posts SyncStatus.Error with a null message and true, whereas the failure
            // paths pass the exception message and false.
            notifier.post(SyncStatus.Error(null, true))
            AppLogger.log(message = logPrefix + account.name + StringDecryptor.decrypt("ScKit-2af02878b78eff3e0f66b13bd27973c6", "ScKit-65134e578a8e4bd5"))
            (applicationContext as? NexTvApplication)?.syncSignal?.value = UUID.randomUUID()
            Result.success()
        } catch (e: Throwable) {
            AppLogger.log(message = logPrefix + account.name + StringDecryptor.decrypt("ScKit-accf2939f7dc84313e8bdfa5a5cb42d1", "ScKit-89f89f92f9fddc4e"), error = e)
            notifier.post(SyncStatus.Error(e.message, false))
            // The failure output carries the exception message and the exception class name under
            // two decrypted keys, so callers observing the work can read why it failed.
            Result.failure(
                workDataOf(
                    StringDecryptor.decrypt("ScKit-2b4fc0b432ee0b1a8d1c0e38f0f5c0c8", "ScKit-89f89f92f9fddc4e") to e.message,
                    StringDecryptor.decrypt("ScKit-0559333303e86cd0ed27b40bddd11a93", "ScKit-89f89f92f9fddc4e") to e.javaClass.name
                )
            )
        }
    }
}

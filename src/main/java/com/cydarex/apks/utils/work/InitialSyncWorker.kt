/*
 * Runs as a WorkManager coroutine job that downloads and parses the content of one category. It
 * finds the category by id in the Kodein-provided CategoryRepository. For each content kind the
 * category has, in the order channels, movies, series, it posts a progress message, fetches with
 * the category's password, parses the fetched result and deletes it. It then sets a new random
 * UUID on the application's stateFlow and returns success. Any failure in these stages shows a
 * toast and returns failure data.
 */
package com.cydarex.apks.utils.work

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cydarex.apks.NexTvApplication
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import injection.AppHolder
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.kodein.di.instance
import repository.CategoryRepository
import selection.SyncSelection
import strings.StringDecryptor as StringDecoder

class InitialSyncWorker(app: Context, params: WorkerParameters) :
    CoroutineWorker(app, params) {

    /**
     * Resolved lazily from the Kodein container on first access, so AppHolder.kodein must be set
     * up before doWork runs.
     */
    private val repository: CategoryRepository by AppHolder.kodein.di.instance()

    override suspend fun doWork(): Result {
        // The category comes from the work's input data (launchTask's TASK_META_KEY), as SyncWorker reads it.
        val categoryId = inputData.getLong(TASK_META_KEY, SyncSelection.current.categoryId)

        // An unknown category fails the work without showing an error toast
        val category = try {
            // first throws NoSuchElementException when no id matches, and any error from
            // getCategories itself also lands in the catch below.
            repository.getCategories().first { it.id == categoryId }
        } catch (error: Throwable) {
            // The failure data holds one entry, a message with the missing categoryId placed
            // between two fixed parts.
            return Result.Failure(
                workDataOf(
                    StringDecoder.decode("ScKit-59044ad8857ac209d5b35067f6866345", "ScKit-71822df6d42f7434") to
                        StringDecoder.decode("ScKit-2f9f4b1acaba83ee9a6b9defd6f8ffcb12b58b6cd087ca96b8cfc518074834eb", "ScKit-e7048818c173b2ff") +
                        categoryId +
                        StringDecoder.decode("ScKit-1d84baa8f42e091b521ee0f9b1fae6ab", "ScKit-e7048818c173b2ff")
                )
            )
        }

        // Everything from here on shares one catch, so a failure in any stage skips the later
        // stages and the stateFlow update.
        try {
            val password = category.password

            // Every progress update uses the same key, so each call replaces the previous message
            // rather than adding to it.
            setProgress(
                workDataOf(
                    StringDecoder.decode("ScKit-8f442d452a3731e58644c09ed5076df1", "ScKit-4f1b0ca10e172db2") to
                        applicationContext.getString(R.string.downloading)
                )
            )

            // Each stage runs only when its flag is set, so a category with no flags set goes
            // straight to success.
            if (category.hasChannels) {
                setProgress(
                    workDataOf(
                        StringDecoder.decode("ScKit-8f442d452a3731e58644c09ed5076df1", "ScKit-4f1b0ca10e172db2") to
                            applicationContext.getString(R.string.downloading_channels)
                    )
                )

                val channelSync: ChannelResolver by AppHolder.kodein.di.instance()
                // If fetch throws, nothing has been assigned to delete, and the error goes
                // straight to the outer catch.
                val sync = channelSync.downloader.fetch(category, password)
                try {
                    // The fetched result is deleted and System.gc is called on both outcomes; the
                    // rethrow lets the outer catch report the error.
                    channelSync.downloader.parse(sync, category)
                } catch (error: Throwable) {
                    sync.delete()
                    System.gc()

                    throw error
                }

                sync.delete()
                System.gc()
            }

            if (category.hasMovies) {
                setProgress(
                    workDataOf(
                        StringDecoder.decode("ScKit-8f442d452a3731e58644c09ed5076df1", "ScKit-4f1b0ca10e172db2") to
                            applicationContext.getString(R.string.downloading_movies)
                    )
                )

                // The three-second pause runs whenever movies are present, even if the channel
                // stage was skipped.
                delay(3.seconds)

                val movieSync: MovieResolver by AppHolder.kodein.di.instance()
                val sync = movieSync.downloader.fetch(category, password)
                try {
                    movieSync.downloader.parse(sync, category)
                } catch (error: Throwable) {
                    sync.delete()
                    System.gc()

                    throw error
                }

                sync.delete()
                System.gc()
            }

            if (category.hasSeries) {
                setProgress(
                    workDataOf(
                        StringDecoder.decode("ScKit-8f442d452a3731e58644c09ed5076df1", "ScKit-4f1b0ca10e172db2") to
                            applicationContext.getString(R.string.downloading_series)
                    )
                )

                // Same pause before series, also independent of whether the earlier stages ran.
                delay(3.seconds)

                val seriesSync: SeriesResolver by AppHolder.kodein.di.instance()
                val sync = seriesSync.downloader.fetch(category, password)
                try {
                    seriesSync.downloader.parse(sync, category)
                } catch (error: Throwable) {
                    sync.delete()
                    System.gc()

                    throw error
                }

                sync.delete()
                System.gc()
            }

            (applicationContext as? NexTvApplication)?.stateFlow?.value = UUID.randomUUID()

            // Success comes only after every enabled stage has parsed without throwing and
            // stateFlow has a new value; the output reuses the progress key.
            return Result.Success(
                workDataOf(
                    StringDecoder.decode("ScKit-8f442d452a3731e58644c09ed5076df1", "ScKit-4f1b0ca10e172db2") to
                        applicationContext.getString(R.string.download_done)
                )
            )
        } catch (error: Throwable) {
            // The toast goes through the main helper because doWork runs as a coroutine off the UI
            // thread.
            main {
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(R.string.an_error_occured, error.message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // error.message may be null, so the first entry can be null; the second always carries
            // the exception's class name.
            return Result.Failure(
                workDataOf(
                    StringDecoder.decode("ScKit-59044ad8857ac209d5b35067f6866345", "ScKit-71822df6d42f7434") to
                        error.message,
                    StringDecoder.decode("ScKit-7debe8574c81575b95c921026d3fee08", "ScKit-f028fd796f3b372a") to
                        error::class.java.name
                )
            )
        }
    }

}

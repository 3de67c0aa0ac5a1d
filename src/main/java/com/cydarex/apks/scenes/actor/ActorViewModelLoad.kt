/*
 * Loads an actor's details and then their movie and series rows, publishing a new
 * ActorFragment.UiState to state after each stage so the screen fills in step by step. The actor
 * fetch runs first, and if it throws, loading ends with an empty state. Each coroutineScope block
 * returns only after its child coroutine finishes, so the 1.5 s pause, the movies fetch and the
 * series fetch run one after another. Both rows are deduplicated by normalized name and become
 * null when empty.
 */
package com.cydarex.apks.scenes.actor

import android.content.Context
import com.smartplay.nextv.R
import fh.normalized
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance
import q7.ContentRow
import sg.DedupeKeys
import strings.StringDecryptor as StringDecoder
import zg.AppHolder

// Suspend function to load actor data
internal suspend fun ActorViewModel.loadActor(actorId: Long, context: Lazy<Context>) {
    // Clears any earlier actor and rows, so a reload never shows old content while loading.
    state.value = ActorFragment.UiState(
        isLoading = true,
        actor = null,
        actorMovies = null,
        actorSeries = null
    )

    val movieResolver: MovieResolver by AppHolder.component.di.instance()

    // Only this fetch is guarded; exceptions from the movie or series fetch below propagate out of
    // loadActor.
    val actor = try {
        movieResolver.fetcher.fetchActor(actorId)
    } catch (e: Throwable) {
        state.value = ActorFragment.UiState(
            isLoading = false,
            actor = null,
            actorMovies = null,
            actorSeries = null
        )
        return
    }

    // 1. Fetch ACTOR DETAILS and immediately update state
    state.value = ActorFragment.UiState(
        isLoading = true, // Still waiting for combined data, but details are ready
        actor = actor,
        actorMovies = null,
        actorSeries = null
    )

    // Launch a job for a minimum delay
    val minDelayJob = coroutineScope {
        launch {
            // coroutineScope waits for this child, so the 1500 ms pause passes here and the
            // returned job is already complete.
            delay(1500)
        }
    }

    // 2. Start MOVIES fetch
    val moviesRowDeferred = coroutineScope {
        async {
            val raw = movieResolver.fetcher.fetchActorMovies(actor.id)
            // distinctBy keeps the first item for each key, so two titles that normalize to the
            // same key yield one entry.
            val uniqueMovies = raw
                .distinctBy { DedupeKeys.distinctKey(it.name.normalized(false)) }
            if (uniqueMovies.isNotEmpty()) {
                // The title is the localized label, a decoded string, the count and a closing
                // parenthesis; for 3 unique movies it ends in "3)".
                ContentRow(
                    uniqueMovies,
                    "${context.value.getString(R.string.movies)}${
                        StringDecoder.decode("ScKit-013cf661b3abe6c843f1c5f86539c81e", "ScKit-d795f0990ebb8b0f")
                    }${uniqueMovies.size})"
                )
            } else {
                null
            }
        }
    }

    // Returns at once, because the delay job finished inside its scope.
    minDelayJob.join()

    // Wait for MOVIES row before calling SERIES
    val moviesRow = moviesRowDeferred.await()

    // 3. Update state with MOVIES
    state.value = ActorFragment.UiState(
        isLoading = true, // Still waiting for the series call
        actor = actor,
        actorMovies = moviesRow, // Commit the Movies row
        actorSeries = null
    )

    // 4. Start SERIES fetch
    val seriesRowDeferred = coroutineScope {
        async {
            val seriesResolverDi: SeriesResolver by AppHolder.component.di.instance()
            val resolvedSeries = seriesResolverDi.tmdbSeries.fetchSeriesList(actor.id)

            val uniqueSeries = resolvedSeries
                .distinctBy { DedupeKeys.distinctKey(it.name.normalized(false)) }

            // An empty list maps to null, which the final state carries as no series row.
            if (uniqueSeries.isNotEmpty()) {
                ContentRow(
                    uniqueSeries,
                    "${context.value.getString(R.string.series)}${
                        StringDecoder.decode("ScKit-0318f7ec52ee96a6ea907fb97a694e52", "ScKit-79e3fc716aa42216")
                    }${uniqueSeries.size})"
                )
            } else {
                null
            }
        }
    }

    val seriesRow = seriesRowDeferred.await()

    // 5. FINAL State update
    state.value = ActorFragment.UiState(
        isLoading = false,
        actor = actor,
        actorMovies = moviesRow,
        actorSeries = seriesRow
    )
}

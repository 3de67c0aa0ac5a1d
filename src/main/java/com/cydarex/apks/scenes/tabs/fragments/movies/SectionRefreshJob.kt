/*
 * Refreshes the movie sections whenever the list of selected categories changes, compared by id
 * order. Groups and watchlist loads run as jobs on AppDispatchers.scheduler in viewModelScope, and
 * each cancels its predecessor. Recently watched items and favorites load through view model
 * calls, and collectWith drives the refresh from a flow.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import a4.CoroutineBuilders
import am.AppDispatchers
import b8.GroupsLoader
import b8.WatchlistLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import yg.CategoryEntity

class SectionRefreshJob(private val viewModel: MoviesViewModel) {
    suspend fun invoke(items: List<CategoryEntity>) {
        val ids = items.map { it.id }
        // List equality depends on order, so ids [1,2] followed by [2,1] count as a change and
        // trigger a full refresh.
        if (ids != viewModel.selectedIds) {
            viewModel.selectedIds = items.map { it.id }
            viewModel.groupsJob?.cancel(null)
            viewModel.groupsJob =
                CoroutineBuilders.launchJob(viewModel.viewModelScope, AppDispatchers.scheduler, null, GroupsLoader(viewModel, null), 2)
            viewModel.loadRecentlyWatched()
            viewModel.watchlistJob?.cancel(null)
            viewModel.watchlistJob =
                CoroutineBuilders.launchJob(viewModel.viewModelScope, AppDispatchers.scheduler, null, WatchlistLoader(viewModel, null), 2)
            viewModel.loadFavorites()
        }
    }
}

/** Hands every new list of playlists to [job]; a newer list cancels an unfinished refresh. */
suspend fun CoroutineBuilders.collectWith(flow: Flow<List<CategoryEntity>>, job: SectionRefreshJob) =
    flow.collectLatest { job.invoke(it) }

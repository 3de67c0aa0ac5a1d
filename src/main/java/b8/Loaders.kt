package b8

import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reloads the categories of the playlist shown (the groups) after the list of playlists changed. */
class GroupsLoader(
    private val viewModel: MoviesViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.currentPlaylist()?.let(viewModel::loadCategories)
    }
}

/** Reloads the rows of the playlist shown (what there is to watch); none is shown before the first playlist. */
class WatchlistLoader(
    private val viewModel: MoviesViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.currentPlaylist()?.let(viewModel::loadCategorized)
    }
}

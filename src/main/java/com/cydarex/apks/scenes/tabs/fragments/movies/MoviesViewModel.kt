package com.cydarex.apks.scenes.tabs.fragments.movies

import ah.CategoryRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c8.SeriesHolder
import ch.PageRange
import com.cydarex.apks.scenes.tabs.descriptionOf
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.scenes.tabs.imageOf
import com.cydarex.apks.scenes.tabs.subtitleOf
import com.cydarex.apks.scenes.tabs.tagsOf
import com.cydarex.apks.scenes.tabs.titleOf
import com.smartplay.nextv.R
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.MovieResolver
import gh.AppLogger
import gh.AppPreferences
import injection.inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import v6.SourceManager
import w7.CategoryRow
import w7.ContentRows
import w7.ItemWrapper
import w7.RowStyle
import w7.SelectionDetails
import yg.Category
import yg.CategoryEntity

/**
 * The movies of the current playlist: its categories as groups beside a home section, whose rows
 * are the watch list, the recently watched, trending and one row per category. A category shows
 * its movies in a grid, the home section its rows.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MoviesViewModel : ViewModel() {
    private val categoriesResolver: CategoriesResolver by inject()
    private val movieResolver: MovieResolver by inject()
    private val repository: CategoryRepository by inject()
    private val preferences: AppPreferences by inject()
    private val context: Context by inject()

    private val contentHolder = ContentRows()
    private var categoriesJob: Job? = null
    private var categorizedJob: Job? = null
    private var recentJob: Job? = null
    private var favoritesJob: Job? = null
    private var selectionJob: Job? = null

    /** The id of the playlist shown, and the ids of all playlists, as last loaded. */
    var pendingTitle: Long? = null
    var selectedIds: List<Long> = emptyList()
    var groupsJob: Job? = null
    var watchlistJob: Job? = null

    /** The fixed groups (the home section) and the playlist's categories. */
    val categories = MutableStateFlow<List<SeriesItem>>(emptyList())
    val categoryGroups = MutableStateFlow<List<SeriesItem>>(emptyList())
    val groups: Flow<List<SeriesItem>> = combine(categories, categoryGroups) { fixed, categories -> categories + fixed }
    val selectedGroup = MutableStateFlow<SeriesItem?>(null)

    /** The content of the group selected for 350 ms: its movies, or the home section's rows. */
    val selectionFlow: StateFlow<SeriesHolder?> = selectedGroup
        .flatMapLatest { group ->
            delay(350)
            when (group) {
                is SeriesItem.Item<*> -> flow {
                    emit(SeriesHolder(group, movieResolver.fetchPage((group.item as Category).id, PageRange.DEFAULT)))
                }
                is SeriesItem.Overview -> contentHolder.rows.map { rows -> SeriesHolder(group, rows) }
                null -> flowOf(null)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The content in rows (home section) or in the grid (a category); the other one is empty. */
    val rows: Flow<List<Any>> = selectionFlow.map { contentOf(it, SeriesItem.LayoutMode.Rows) }
    val items: Flow<List<Any>> = selectionFlow.map { contentOf(it, SeriesItem.LayoutMode.Grid) }

    /** What the hero shows of the item focused for 600 ms. */
    val details = MutableStateFlow<SelectionDetails?>(null)

    private val sources = repository.categories()

    // New favourites (the details page's Favourites) reload the watch list, as the series' do.
    init {
        val sourceManager: SourceManager by inject()
        viewModelScope.launch(Dispatchers.Default) { sourceManager.favoritesChanges.collectLatest { loadFavorites() } }
    }

    private fun contentOf(holder: SeriesHolder?, mode: SeriesItem.LayoutMode): List<Any> =
        if (holder?.item?.layoutMode() == mode) holder.contents else emptyList()

    /** Follows the current playlist: its groups and rows reload when it changes. */
    suspend fun loadGroups() = HomeStateCollectJob(this).run()

    /** Follows the list of playlists: everything reloads when it changes. */
    suspend fun loadMovies() = followPlaylists(this)

    fun currentPlaylist(): CategoryEntity? = sources.value.firstOrNull { it.id == pendingTitle }

    fun loadCategories(category: CategoryEntity?) {
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch(Dispatchers.IO) {
            categoryGroups.value = category?.let { playlistCategories(it) }.orEmpty().map { SeriesItem.Item(it) }
        }
    }

    fun loadCategorized(category: CategoryEntity?) {
        categorizedJob?.cancel()
        categorizedJob = viewModelScope.launch(Dispatchers.IO) {
            contentHolder.categories = category?.let { playlistCategories(it) }.orEmpty().map { area ->
                row(CATEGORY_ROW + area.id, area.title, flow { emit(movieResolver.fetchPage(area.id, PageRange.DEFAULT)) })
            }
            contentHolder.trending = category?.let { trending() }?.takeIf { it.isNotEmpty() }
                ?.let { row(TRENDING_ROW, context.getString(R.string.trending), flowOf(it)) }
            contentHolder.publish()
        }
    }

    fun loadFavorites() {
        favoritesJob?.cancel()
        favoritesJob = viewModelScope.launch(Dispatchers.IO) {
            contentHolder.favorites = movieResolver.getFavorites().takeIf { it.isNotEmpty() }
                ?.let { row(WATCHLIST_ROW, context.getString(R.string.my_watchlist), flowOf(it)) }
            contentHolder.publish()
        }
    }

    fun loadRecentlyWatched() {
        recentJob?.cancel()
        recentJob = viewModelScope.launch(Dispatchers.IO) {
            contentHolder.recentlyWatched = movieResolver.getRecentlyWatched().takeIf { it.isNotEmpty() }
                ?.let { row(RECENT_ROW, context.getString(R.string.recently_watched), flowOf(it), CategoryRow.Size.Small) }
            contentHolder.publish()
        }
    }

    /** TMDB's trending movies of the playlists; none while TMDB can't be reached. */
    private suspend fun trending(): List<Any> = try {
        movieResolver.getTrending()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        AppLogger.log(message = "No trending movies", throwable = e)
        emptyList()
    }

    private suspend fun playlistCategories(category: CategoryEntity) =
        categoriesResolver.getCategories(Category.Type.Movies, category, false).filterNot { it.hidden }

    private fun row(id: String, title: String, items: Flow<List<Any>>, size: CategoryRow.Size = CategoryRow.Size.Medium) =
        CategoryRow(id, title, items, RowStyle.Simple, true, size)

    fun onItemFocused(item: Any?) = onItemSelected(item)

    /**
     * Only an item kept for 600 ms reaches the hero; a movie is read again from the store, and
     * when it lacks its description and the setting asks for it, from its source 3 s later.
     */
    fun onItemSelected(item: Any?) {
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch(Dispatchers.IO) {
            delay(600)
            try {
                val selected = (item as? ItemWrapper)?.item ?: item
                val movie = (selected as? TrackItem)?.let { movieResolver.getMovie(it.id, false) }
                details.value = detailsOf(movie ?: selected)
                if (movie != null && movie.description.isNullOrBlank() && preferences.loadFullDetails.enabled) {
                    delay(3000)
                    details.value = detailsOf(movieResolver.getMovie(movie.id, true))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AppLogger.log(message = "No details for ${item?.let { it::class.simpleName }}", throwable = e)
            }
        }
    }

    private fun detailsOf(item: Any?) =
        SelectionDetails(titleOf(item), subtitleOf(item), descriptionOf(item), tagsOf(item, sources.value), imageOf(item))

    companion object {
        private const val CATEGORY_ROW = "category_"
        private const val TRENDING_ROW = "trending"
        private const val WATCHLIST_ROW = "watchlist"
        private const val RECENT_ROW = "recently_watched"
    }
}

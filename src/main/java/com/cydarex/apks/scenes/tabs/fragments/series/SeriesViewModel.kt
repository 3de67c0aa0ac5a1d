/*
 * Backs the series screen: it holds two lists of groups, fixed and per-category, that are merged
 * for the side list, and a selected group whose content is loaded after a short pause and split
 * into rows or a grid by layout mode. The overview rows come from a ContentRows holder. The
 * category, watch list and recently watched loaders each fill their own part of it and republish
 * it. Loads are started from init by the source manager's change flows, and each load cancels the
 * previous job of its kind so only the newest result is written. Selecting an item waits, resolves
 * it and publishes its SelectionDetails, with an optional later, fuller fetch.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import ah.CategoryRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c8.SeriesHolder
import ch.PageRange
import com.cydarex.apks.scenes.tabs.descriptionOf
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem as SeriesGroup
import com.cydarex.apks.scenes.tabs.imageOf
import com.cydarex.apks.scenes.tabs.subtitleOf
import com.cydarex.apks.scenes.tabs.tagsOf
import com.cydarex.apks.scenes.tabs.titleOf
import com.cydarex.apks.utils.lastWatchedAt
import com.smartplay.nextv.R
import datetime.Timestamp
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.resolvers.SeriesResolver
import gh.AppLogger
import gh.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance
import strings.StringDecryptor
import v6.SourceManager
import w7.CategoryRow
import w7.ContentRows
import w7.ItemWrapper
import w7.RecentlyWatchedItem
import w7.RowStyle
import w7.SelectionDetails
import yg.Category
import yg.CategoryEntity
import yg.SeriesDetails
import zg.AppHolder

@OptIn(ExperimentalCoroutinesApi::class)
class SeriesViewModel : ViewModel() {

    /**
     * Each Job field holds the running load of one kind; its function cancels it before launching
     * the next, so a stale load cannot overwrite newer state.
     */
    private var selectionJob: Job? = null
    var lastSelectedItem: String? = null
    private var preselectionJob: Job? = null
    private var recentJob: Job? = null
    var searchJob: Job? = null
    private var favoritesJob: Job? = null
    private var categoriesJob: Job? = null
    private var categorizedJob: Job? = null

    /**
     * Shared overview content: loadCategorized, loadFavorites and loadRecentlyWatched each set one
     * part of it and call publish, and the Overview branch of data maps its rows.
     */
    private val contentHolder = ContentRows()
    private val categoriesResolver: CategoriesResolver by AppHolder.instance().di.instance()
    val seriesResolver: SeriesResolver by AppHolder.instance().di.instance()
    private val applicationContext: Context by AppHolder.instance().di.instance()

    val fixedGroups = MutableStateFlow<List<SeriesGroup>>(emptyList())
    val categoryGroups = MutableStateFlow<List<SeriesGroup>>(emptyList())
    val selectedGroup = MutableStateFlow<SeriesGroup?>(null)

    /**
     * Category groups come first and the fixed groups follow; a change to either list re-emits the
     * merged list, e.g. [A, B] and [F] give [A, B, F].
     */
    val groups = combine(fixedGroups, categoryGroups) { fixed, categories ->
        categories + fixed
    }

    /**
     * flatMapLatest cancels the previous group's flow, including its pause, when the selection
     * changes, so moving quickly over groups loads only the last one.
     */
    val data = selectedGroup
        .flatMapLatest { group ->
            // Wait for the selection to settle before loading its content
            delay(350)
            when (group) {
                is SeriesGroup.Item<*> -> flow {
                    val series = seriesResolver
                        .getSeriesPage((group.item as Category).id, PageRange.DEFAULT)
                        .filterNot { it.hidden }
                    emit(SeriesHolder(group, series))
                }
                is SeriesGroup.Overview -> contentHolder.rows.map { rows -> SeriesHolder(group, rows) }
                // No selection yields null, which empties both rows and gridItems.
                null -> flowOf(null)
            }
        }

    /**
     * Details of the selected item, written by onItemSelected and read through detailState.
     */
    val selectedDetails = MutableStateFlow<SelectionDetails?>(null)

    private val repository: CategoryRepository by AppHolder.instance().di.instance()

    /**
     * Collected eagerly on a Default-dispatcher scope tied to viewModelScope, so sources.value is
     * current when tags are built and when currentSource searches it; it stays empty until the
     * repository first emits.
     */
    val sources = repository.categories()
        .stateIn(
            CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default),
            SharingStarted.Eagerly,
            emptyList()
        )

    private val preferences: AppPreferences by AppHolder.instance().di.instance()

    var selectedIds: List<Long> = emptyList()

    // Placed after the properties that its loads read: above them, a load could start before they are set.
    init {
        val sourceManager: SourceManager by AppHolder.instance().di.instance()

        // Reload the category lists whenever the selected source changes
        viewModelScope.launch(Dispatchers.Default) {
            sourceManager.sourceChanges.collectLatest {
                loadCategories(sourceManager.selectedSource.value)
                loadCategorized(sourceManager.selectedSource.value)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            sourceManager.favoritesChanges.collectLatest {
                loadFavorites()
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            sourceManager.historyChanges.collectLatest {
                loadRecentlyWatched()
            }
        }
    }

    /**
     * Any load in flight is cancelled first, so a null source clears the groups without an older
     * load refilling them later.
     */
    fun loadCategories(category: CategoryEntity?) {
        categoriesJob?.cancel()
        if (category == null) {
            categoryGroups.value = emptyList()
            return
        }
        categoriesJob = viewModelScope.launch(Dispatchers.IO) {
            val categories = categoriesResolver
                .getCategories(Category.Type.Series, category, false)
                .mapNotNull { if (it.hidden) null else SeriesGroup.Item(it) }

            categoryGroups.value = categories
        }
    }

    /**
     * Builds one overview row per visible category; each row's flow fetches that category's series
     * only when it is collected, not while the rows are built.
     */
    fun loadCategorized(category: CategoryEntity?) {
        categorizedJob?.cancel()
        // A null source empties only the category rows and publishes, so the watch list and
        // recently watched rows stay.
        if (category == null) {
            contentHolder.categories = emptyList()
            contentHolder.publish()
            return
        }
        categorizedJob = viewModelScope.launch(Dispatchers.IO) {
            val categories =
                categoriesResolver.getCategories(
                    Category.Type.Series, category, false
                ).mapNotNull { area ->
                    if (area.hidden) null
                    else CategoryRow(
                        StringDecryptor.decrypt("ScKit-f9aeef11eca312ae0c22d98e16bb7e6a", "ScKit-79d3c47452c70334") + area.id,
                        area.title,
                        flow {
                            val collected = seriesResolver.getCategorySeries(area.id).filterNot { it.hidden }
                            emit(collected)
                        },
                        RowStyle.Simple,
                        true,
                        CategoryRow.Size.Medium
                    )
                }

            contentHolder.categories = categories
            contentHolder.publish()
        }
    }

    /**
     * Orders favorites by newest watch update first, with no watch state sorting as
     * Timestamp.DEFAULT; an empty result sets the row to null, removing it from the overview.
     */
    fun loadFavorites() {
        favoritesJob?.cancel()
        favoritesJob = viewModelScope.launch(Dispatchers.IO) {
            val watchedSeries = seriesResolver.getFavorites()
                .sortedByDescending { it.watchState?.updatedAt ?: Timestamp.DEFAULT }

            val watchedCategory = if (watchedSeries.isNotEmpty()) CategoryRow(
                StringDecryptor.decrypt("ScKit-7689e6fd493d3b0e6f239c2233990778", "ScKit-4088aae222c06494"),
                applicationContext.getString(R.string.my_watchlist),
                flowOf(watchedSeries),
                RowStyle.Simple,
                true,
                CategoryRow.Size.Medium
            ) else null

            contentHolder.favorites = watchedCategory
            contentHolder.publish()
        }
    }

    /**
     * Follows the pattern of loadFavorites, ordered by lastWatchedAt, with each series wrapped so
     * selection can unwrap it; this row uses the small size.
     */
    fun loadRecentlyWatched() {
        recentJob?.cancel()
        recentJob = viewModelScope.launch(Dispatchers.IO) {
            val recentlyWatched = seriesResolver.getRecentlyWatched()
                .sortedByDescending { it.lastWatchedAt() ?: Timestamp.DEFAULT }
                .map { item ->
                    RecentlyWatchedItem(item)
                }

            val nowCategory =
                if (recentlyWatched.isNotEmpty()) CategoryRow(
                    StringDecryptor.decrypt("ScKit-8175bbb9610dffed4214a7bcba58eea8d6e7fba573564ed35005af371269d51f", "ScKit-f5f747ceec4d9c02"),
                    applicationContext.getString(R.string.recently_watched),
                    flowOf(recentlyWatched),
                    RowStyle.Simple,
                    true,
                    CategoryRow.Size.Small
                ) else null

            contentHolder.recentlyWatched = nowCategory
            contentHolder.publish()
        }
    }

    /**
     * Debounces selection: each call cancels the previous job, including its pending full-details
     * fetch, and only a selection held for 600 ms is resolved and published to selectedDetails.
     */
    fun onItemSelected(item: Any?) {
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    delay(600)
                    // Wrapped items are resolved to the item they hold
                    if (item is RecentlyWatchedItem) {
                        // The nested call replaces this job with one for the inner item, which
                        // waits its own 600 ms, so a wrapped item shows after about 1200 ms.
                        onItemSelected(item.series)
                        return@withContext
                    }
                    if (item is ItemWrapper) {
                        onItemSelected(item.item)
                        return@withContext
                    }
                    var selected: Any? = item
                    if (item is SeriesDetails) {
                        // The series is first loaded without full details, so the summary shows
                        // from what getSeries returns with false.
                        val details = seriesResolver.getSeries(item.id, false)
                        selected = details
                        // Loads the full details once the selection has been kept for a while
                        launch {
                            try {
                                // withContext waits for this child, so the selection job stays
                                // active up to 3 s longer, and a newer selection that cancels the
                                // job also drops this fetch.
                                delay(3000)
                                // Skipped when the preference is off or the series already has its
                                // details.
                                if (preferences.browsing.loadFullDetails && !details.hasDetails()) {
                                    val fullDetails = seriesResolver.getSeries(details.id, true)
                                    val title = titleOf(fullDetails)
                                    val description = descriptionOf(fullDetails)
                                    val tags = tagsOf(fullDetails, sources.value)
                                    val image = imageOf(fullDetails)
                                    val subtitle = subtitleOf(fullDetails)
                                    // Overwrites the summary that was published about 3 s earlier.
                                    selectedDetails.value = SelectionDetails(title, subtitle, description, tags, image)
                                }
                            } catch (e: Throwable) {
                                AppLogger.log(
                                    StringDecryptor.decrypt("ScKit-805654b0b20b902f41a5c291bfa65d1bf8580fc3d3b73c49f1c49cb20a458c7b78f117358127665967f707989047b430", "ScKit-32233248f78af60d") + details.name
                                )
                            }
                        }
                    }
                    // For items other than series the fields are built from the item itself; tags
                    // also use the loaded sources.
                    val title = titleOf(selected)
                    val description = descriptionOf(selected)
                    val tags = tagsOf(selected, sources.value)
                    val image = imageOf(selected)
                    val subtitle = subtitleOf(selected)
                    selectedDetails.value = SelectionDetails(title, subtitle, description, tags, image)
                }
            } catch (e: Throwable) {
                AppLogger.log(
                    StringDecryptor.decrypt("ScKit-e98904a61d5035ecbe44225388b26b64cc5f32536792c991c6c9b8ed1acc5c9e1f0b5b641c84ac962a05c5f863bd132b", "ScKit-176cbffd484dc961") + item?.let { it::class.simpleName }
                )
            }
        }
    }

    /** The id of the playlist shown; its fixed groups, under the name the playlist change sets them by. */
    var cachedKey: Long? = null
    /**
     * Another name for fixedGroups, not a separate list.
     */
    val selectionFlow: MutableStateFlow<List<SeriesGroup>> get() = fixedGroups
    var watchJob: Job? = null

    /** The selected group's content, shared by its readers: in rows (home section) or in the grid (a category). */
    val resultFlow: StateFlow<SeriesHolder?> = data.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * At most one of rows and gridItems is non-empty, chosen by the selected group's layout mode;
     * e.g. a group in Grid mode gives its items to gridItems and an empty list to rows.
     */
    val rows = resultFlow.map { contentOf(it, SeriesGroup.LayoutMode.Rows) }
    val gridItems = resultFlow.map { contentOf(it, SeriesGroup.LayoutMode.Grid) }
    val combinedGroups get() = groups
    /**
     * Skips null values, including the initial one, so readers see only published details.
     */
    val detailState = selectedDetails.filterNotNull()

    /** Counts the new playbacks of episodes; the watch list and the recently watched follow them. */
    val hasNewEpisode: StateFlow<Int> get() = AppHolder.instance().di.direct.instance<SourceManager>().historyChanges

    /**
     * Returns the holder's items only when the holder and its group are present and the layout
     * mode equals mode; a null holder or group fails the check and gives an empty list.
     */
    private fun contentOf(holder: SeriesHolder?, mode: SeriesGroup.LayoutMode): List<Any> =
        if (holder?.item?.layoutMode == mode) holder.items else emptyList()

    /**
     * Reloads the watch list and the recently watched row; each loader cancels its own previous
     * job, so repeated calls keep only the newest.
     */
    fun updateUserGroupStories() {
        loadFavorites()
        loadRecentlyWatched()
    }

    /**
     * As a suspend function it must be called from a coroutine.
     */
    suspend fun setCategories(categories: List<CategoryEntity>) = onSelectionChanged(categories)

    /** The playlist shown, among the playlists. */
    private fun currentSource(): CategoryEntity? = sources.value.firstOrNull { it.id == cachedKey }

    /** The rows and the groups of the playlist shown, again; none is shown before the first. */
    fun refreshWatchProgress() = currentSource()?.let(::loadCategorized)

    /**
     * Reloads the category groups of the playlist shown; it does nothing and returns null when
     * cachedKey is unset or not yet among sources.
     */
    fun refreshSearchResults() = currentSource()?.let(::loadCategories)
}

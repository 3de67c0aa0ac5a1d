/*
 * Holds the main screen's three media rows (series, channels and movies) and a summary of the
 * focused item. Init subscribes to three library update streams, and each update starts a reload
 * that cancels the earlier job of the same kind and loads on IO through UiStateHolder.
 * onCategories starts all three reloads at once. onItemSelected waits before acting, so that only
 * the latest selection publishes a TabItem to selectionState. It unwraps cards and resolves media
 * items, then may swap in a fully detailed version later.
 */
package com.cydarex.apks.scenes.tabs.fragments.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydarex.apks.scenes.tabs.descriptionOf
import com.cydarex.apks.scenes.tabs.imageOf
import com.cydarex.apks.scenes.tabs.subtitleOf
import com.cydarex.apks.scenes.tabs.tagsOf
import com.cydarex.apks.scenes.tabs.titleOf
import core.AppPreferences
import core.Logger
import ah.CategoryRepository
import events.LibraryEvents
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import injection.AppHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.SeriesEntry
import media.SettingItem
import org.kodein.di.instance
import strings.StringDecryptor as StringCipher
import ui.EntryCard
import ui.ItemCard
import com.cydarex.apks.scenes.tabs.TabItem
import ui.UiStateHolder
import yg.CategoryEntity

class MainViewModel : ViewModel() {

    /**
     * Each dependency is taken from the shared Kodein container through a property delegate, not
     * passed in.
     */
    private val context: Context by AppHolder.kodein.di.instance()
    private val settings: AppPreferences by AppHolder.kodein.di.instance()
    private val movieResolver: MovieResolver by AppHolder.kodein.di.instance()
    private val seriesResolver: SeriesResolver by AppHolder.kodein.di.instance()
    private val channelResolver: ChannelResolver by AppHolder.kodein.di.instance()

    /**
     * The loaders write row contents here, and state exposes them to observers.
     */
    private val uiState = UiStateHolder()
    val state = uiState.state

    /**
     * It stays null until the first selection is published, and each later selection replaces the
     * whole TabItem.
     */
    val selectionState = MutableStateFlow<TabItem?>(null)
    val emptyList = kotlin.collections.emptyList<Any>()
    /**
     * A new selection cancels this job. That also cancels its nested full-details launch, which
     * runs as a child coroutine.
     */
    private var selectionJob: Job? = null
    private var seriesJob: Job? = null
    private var channelsJob: Job? = null
    private var moviesJob: Job? = null

    init {
        val libraryEvents: LibraryEvents by AppHolder.kodein.di.instance()

        viewModelScope.launch(Dispatchers.Default) {
            // The block only starts a reload job and returns. The reload's own cancel, not
            // collectLatest, is what stops an earlier load.
            libraryEvents.channelUpdates().collectLatest {
                reloadChannels(this@MainViewModel)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            libraryEvents.seriesUpdates().collectLatest {
                reloadSeries(this@MainViewModel)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            libraryEvents.movieUpdates().collectLatest {
                reloadMovies(this@MainViewModel)
            }
        }
    }

    /**
     * Series reloads use seriesJob, channel reloads channelsJob and movie reloads moviesJob. Each one
     * cancels its predecessor before launching on IO.
     */
    private fun reloadSeries(model: MainViewModel) {
        seriesJob?.cancel()
        seriesJob = model.viewModelScope.launch(Dispatchers.IO) {
            uiState.loadSeries(seriesResolver, ::lastWatchedAt)
        }
    }

    private fun reloadChannels(model: MainViewModel) {
        channelsJob?.cancel()
        channelsJob = model.viewModelScope.launch(Dispatchers.IO) {
            uiState.loadChannels(context, channelResolver)
        }
    }

    private fun reloadMovies(model: MainViewModel) {
        moviesJob?.cancel()
        moviesJob = model.viewModelScope.launch(Dispatchers.IO) {
            uiState.loadMovies(movieResolver, ::lastWatchedAt)
        }
    }

    fun onItemSelected(anyItem: Any?) {
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch(Dispatchers.Default) {
            // Categories are read once per selection and supply the tags for both the quick
            // TabItem and the full one.
            val categoryRepository: CategoryRepository by AppHolder.kodein.di.instance()
            val categories = categoryRepository.loadCategories()
            try {
                withContext(Dispatchers.IO) {
                    // If another selection arrives within these 600 ms, this job is cancelled
                    // during the delay and publishes nothing.
                    delay(600L)
                    var current: Any? = anyItem
                    when (anyItem) {
                        is ItemCard -> {
                            // The recursive call cancels this job and restarts selection with the
                            // wrapped value. The card's content therefore appears only after a
                            // second 600 ms wait.
                            onItemSelected(anyItem.item)
                            return@withContext
                        }
                        is EntryCard -> {
                            onItemSelected(anyItem.entry)
                            return@withContext
                        }
                        is SettingItem -> {
                            // A quick resolve with detailed set to false. Its result replaces the
                            // raw item, so the first TabItem shows the resolved data.
                            val details = getDetails(this@MainViewModel, false, anyItem)
                            current = details
                            // Once the selection has settled, load the full details if enabled
                            launch {
                                try {
                                    // After 3000 ms more, a full resolve runs only when the
                                    // setting is enabled and the quick result reports no details.
                                    // Its TabItem then overwrites the quick one.
                                    delay(3000L)
                                    if (settings.loadFullDetails.enabled && !details.hasDetails()) {
                                        val fullDetails = getDetails(this@MainViewModel, true, details)
                                        selectionState.value = TabItem(
                                            title = titleOf(fullDetails),
                                            description = descriptionOf(fullDetails),
                                            tags = tagsOf(fullDetails, categories),
                                            image = imageOf(fullDetails),
                                            subtitle = subtitleOf(fullDetails)
                                        )
                                    }
                                } catch (e: Throwable) {
                                    // A failure here is logged with the item's name, and the quick
                                    // TabItem already shown stays in place.
                                    Logger.log(
                                        Logger.ERROR,
                                        StringCipher.decrypt(
                                            "ScKit-dae736164c20cd61de0a960501e8c9d8a46fd04d761b2e43b52ddd5438907aee8bf8990cca5bcd3f2c759fc52cef12bf",
                                            "ScKit-ff3d4c0998138aa5"
                                        ) + details.name
                                    )
                                }
                            }
                        }
                    }
                    // Values that are neither cards nor SettingItem, null included, are published
                    // unchanged. The outer withContext still waits for any pending full-details
                    // child before it returns.
                    selectionState.value = TabItem(
                        title = titleOf(current),
                        description = descriptionOf(current),
                        tags = tagsOf(current, categories),
                        image = imageOf(current),
                        subtitle = subtitleOf(current)
                    )
                }
            } catch (e: Throwable) {
                // A failure in the quick path is logged with the selected value's class name,
                // which is null when nothing was selected.
                Logger.log(
                    Logger.ERROR,
                    StringCipher.decrypt(
                        "ScKit-d1505d19de33d5e13b7d7ebf1bedd7121707023c2f4f16cd5044f7505286adae063dab71d34bc50a97e1eb4b5d41b6f5",
                        "ScKit-6d23136a4ccf419b"
                    ) + anyItem?.let { it::class.simpleName }
                )
            }
        }
    }

    private suspend fun getDetails(
        model: MainViewModel,
        detailed: Boolean,
        anyItem: SettingItem
    ): SettingItem {
        // This when has no else branch, so the compiler requires TrackItem and SeriesEntry to
        // cover every SettingItem. The detailed flag goes straight to the matching resolver.
        return when (anyItem) {
            is TrackItem -> model.movieResolver.resolve(anyItem.id, detailed)
            is SeriesEntry -> model.seriesResolver.resolve(anyItem.id, detailed)
        }
    }

    /** The playlists changed (one was added, edited or removed): every row is loaded again. */
    fun onCategories(categories: List<CategoryEntity>) {
        // Each reload cancels only its own pending job, so repeated calls leave just the newest
        // load of each row running.
        reloadSeries(this)
        reloadChannels(this)
        reloadMovies(this)
    }

    // Watch time of a movie, or of the most recently watched episode of a series
    private fun lastWatchedAt(item: SettingItem) = when (item) {
        is TrackItem -> item.progress?.watchedAt
        is SeriesEntry -> item.episodes
            .filter { it.progress != null }
            .maxByOrNull { it.progress?.watchedAt?.toEpochMilliseconds() ?: 0L }
            ?.progress?.watchedAt
    }
}

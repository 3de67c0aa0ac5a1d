package ui

import ah.ChannelRepository
import android.content.Context
import ch.PageRange
import com.cydarex.apks.scenes.tabs.Action
import com.smartplay.nextv.R
import datetime.Timestamp
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import fr.selleren.domain.utils.idRange
import injection.inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import kotlinx.coroutines.flow.flowOf
import row.RowModel
import state.AppState
import strings.StringDecryptor
import yg.Category
import yg.CategoryEntity

/**
 * The rows of the home tab for the current playlist. Each content kind is loaded on its own; the
 * rows of all kinds are published together, ordered by what they hold: the actions, what is being
 * watched, the favourites, what was added lately, what is trending, then each category.
 */
class UiStateHolder {
    // The actions row goes under the key that MainFragment looks for: its first appearance selects
    // the first row.
    val state = MutableStateFlow<List<RowModel>>(emptyList())

    private val appState: AppState by inject()
    private val context: Context by inject()
    private val categories: ChannelRepository by inject()

    private var channels = emptyList<Pair<Int, RowModel>>()
    private var movies = emptyList<Pair<Int, RowModel>>()
    private var series = emptyList<Pair<Int, RowModel>>()

    suspend fun loadChannels(context: Context, resolver: ChannelResolver) {
        val rows = rowsOf { playlist ->
            val range = playlist.idRange()
            val watched = resolver.findRecentlyWatched(PageRange.DEFAULT).filter { it.id in range }
            listOf(
                ACTIONS to RowModel(StringDecryptor.decrypt("ScKit-b5657f873d09b2a7768dd79ff9082165", "ScKit-0487ea0235313bd5"), null,
                    flowOf(listOfNotNull(Action.ResumeLatest.takeIf { watched.isNotEmpty() }, Action.GoToLive))),
                WATCHING to row(context, "recent_channels", R.string.live_tv, R.string.recently_watched, watched),
                FAVORITES to row(context, "favorite_channels", R.string.live_tv, R.string.favorites, resolver.recentOrdered(playlist)),
            )
        }
        synchronized(this) { channels = rows }
        publish()
    }

    suspend fun loadMovies(resolver: MovieResolver, lastWatchedAt: (VodItem) -> Timestamp?) {
        val rows = rowsOf { playlist ->
            val range = playlist.idRange()
            listOf(
                WATCHING to row(context, "watching_movies", R.string.movies, R.string.continue_watching,
                    resolver.getPendingMovies(PageRange.DEFAULT).filter { it.id in range }.sortedByDescending { lastWatchedAt(it)?.toEpochMilli() }),
                ADDED to row(context, "added_movies", R.string.movies, R.string.recently_added,
                    resolver.remoteSource.inRange(TrackItem::class.java, range, PageRange.DEFAULT).sortedByDescending { it.timestamp ?: 0L }.take(LATEST)),
                TRENDING to row(context, "trending_movies", R.string.movies, R.string.trending, trending { resolver.getTrending() }.map(::ItemCard)),
            ) + categoryRows(Category.CategoryKey.Movies, playlist) { resolver.fetchPage(it, PageRange.DEFAULT) }
        }
        synchronized(this) { movies = rows }
        publish()
    }

    suspend fun loadSeries(resolver: SeriesResolver, lastWatchedAt: (VodItem) -> Timestamp?) {
        val rows = rowsOf { playlist ->
            val range = playlist.idRange()
            listOf(
                WATCHING to row(context, "watching_series", R.string.series, R.string.continue_watching,
                    resolver.getPendingSeries(PageRange.DEFAULT).filter { it.id in range }.map(::SeriesEntry)
                        .sortedByDescending { lastWatchedAt(it)?.toEpochMilli() }.map(::EntryCard)),
                TRENDING to row(context, "trending_series", R.string.series, R.string.trending, trending { resolver.getTrending() }.map(::ItemCard)),
            ) + categoryRows(Category.CategoryKey.Series, playlist) { id -> resolver.fetchPage(id, PageRange.DEFAULT).map(::SeriesEntry) }
        }
        synchronized(this) { series = rows }
        publish()
    }

    /** The rows that [build] makes for the current playlist, less the empty ones; none without a playlist. */
    private suspend fun rowsOf(build: suspend (CategoryEntity) -> List<Pair<Int, RowModel>>): List<Pair<Int, RowModel>> {
        val playlist = appState.selectedItem.value ?: return emptyList()
        return build(playlist).filter { it.second.items !== EMPTY }
    }

    /** A row per category of [key] of the playlist, with the items that [load] gives for its id. */
    private suspend fun categoryRows(key: Category.CategoryKey, playlist: CategoryEntity, load: suspend (Long) -> List<Any>) =
        categories.findCategories(key, playlist).map { CATEGORY to RowModel("${key.name}_${it.id}", it.name, items(load(it.id))) }

    private fun publish() = synchronized(this) {
        state.value = (channels + movies + series).sortedBy { it.first }.map { it.second }
    }

    /** A row titled "[what] · [kind]" ("Recently added · Movies"). */
    private fun row(context: Context, name: String, kind: Int, what: Int, items: List<Any>) =
        RowModel(name, context.getString(R.string.row_title, context.getString(kind), context.getString(what)), items(items))

    /** TMDB's trending items; none while TMDB can't be reached. */
    private suspend fun trending(load: suspend () -> List<Any>): List<Any> = try {
        load()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.error(message = "Trending not loaded", throwable = e)
        emptyList()
    }

    private fun items(items: List<Any>) = if (items.isEmpty()) EMPTY else flowOf(items)

    private companion object {
        val EMPTY = flowOf(emptyList<Any>())
        const val ACTIONS = 0
        const val WATCHING = 1
        const val FAVORITES = 2
        const val ADDED = 3
        const val TRENDING = 4
        const val CATEGORY = 5

        /** The recently added row shows this many items. */
        const val LATEST = 20
    }
}

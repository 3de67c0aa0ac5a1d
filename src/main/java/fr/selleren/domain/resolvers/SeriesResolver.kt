package fr.selleren.domain.resolvers

import ch.PageRange
import ch.PageResolver
import ch.SeriesPageSource
import ch.TrendingSource
import dh.DataStore
import eh.ContentSource
import eh.TmdbSeriesSource
import eh.ResolverFactory
import eh.SeriesCache
import eh.SeriesLoader
import datetime.Timestamp
import fr.selleren.data.realm.entities.RealmSeriesUserData
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.resolvers.utils.DefaultPendingContentResolver
import injection.inject
import java.time.Instant
import realmdb.RealmDatabase
import gh.AppPreferences
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import yg.Category
import yg.CategoryEntity
import yg.MediaItem
import yg.Series
import yg.WatchState
import zg.AppHolder
import fr.selleren.domain.resolvers.utils.ContentDownloader
import fr.selleren.domain.resolvers.utils.DefaultResolver
import fr.selleren.domain.resolvers.utils.EpisodeSource

/**
 * Each request is routed to one of four helpers that all share the same content source.
 */
class SeriesResolver(
    private val resolverConfig: DataStore,
    private val contentSource: ContentSource,
    val tmdbSeries: TmdbSeriesSource,
) : PageResolver<Series>, SeriesPageSource, TrendingSource {
    /** Downloads the playlist's series and imports them. */
    val source = ContentDownloader(ContentDownloader.Kind.Series, resolverConfig)
    val downloader: ContentDownloader get() = source

    /** The series played. */
    val history = dh.History(resolverConfig, Series::class.java) { it.where(RealmSeriesUserData::class.java).findAll().map { data -> data.playback } }


    private val defaultResolver: DefaultResolver<Series> = ResolverFactory.create(
        StringDecoder.decode("ScKit-31f2f7ab9a3d2cfd5318153706bd6432", "ScKit-b078c3e9675ce93e"),
        resolverConfig,
        contentSource,
        tmdbSeries,
    )
    private val seriesCache = SeriesCache<Series>(
        resolverConfig, contentSource
    )
    /**
     * Pending series are tracked under the Series category key.
     */
    private val pendingResolver = DefaultPendingContentResolver<Series>(
        Category.CategoryKey.Series, contentSource
    )
    private val seriesLoader = SeriesLoader<Series>(contentSource)

    /**
     * The id goes to findByCategoryId, so here it is looked up as a category id.
     */
    override suspend fun fetchPage(categoryId: Long, range: PageRange) = defaultResolver.findByCategoryId(categoryId, range)

    override suspend fun getSeriesPage(category: CategoryEntity, range: PageRange) = seriesCache.getPage(category, range)

    suspend fun fetchSeries(id: Long, flag: Boolean) = defaultResolver.findById(id, flag)

    suspend fun getSeriesList(category: CategoryEntity, range: PageRange) = seriesLoader.getList(category, range)

    suspend fun getTrending(): List<MediaItem> {
        // Preferences are looked up on every call, so a changed flag applies on the next fetch.
        val prefs: AppPreferences by AppHolder.di.di.instance()
        // When the feature is off, TMDB is never queried.
        if (!prefs.features.trendingEnabled) return emptyList()
        // Fewer than five trending items are not shown
        return tmdbSeries.fetchTrending().let {
            if (it.size < 5) emptyList() else it
        }
    }

    override suspend fun getPendingSeries(range: PageRange) = pendingResolver.fetchPending(range)

    /** The series [id] with its episodes; [detailed] reads it again from its source. */
    suspend fun resolve(id: Long, detailed: Boolean): SeriesEntry = getSeries(id, detailed)
    /** The series' episodes, from its IPTV server. */
    val episodeSource = EpisodeSource(resolverConfig)

    suspend fun getSeries(id: Long, forceRefresh: Boolean) = episodeSource.getSeries(id, forceRefresh)

    /** The series of one category, under the names the browse screen reads them by. */
    suspend fun getSeriesPage(categoryId: Long, range: PageRange) = fetchPage(categoryId, range).map(::SeriesEntry)

    suspend fun getCategorySeries(categoryId: Long) = getSeriesPage(categoryId, PageRange.DEFAULT)

    /** The series that the user keeps in the watch list. */
    suspend fun getFavorites(): List<SeriesEntry> = userSeries { it.favorite?.hidden == false }

    /** The series whose episodes were played. */
    suspend fun getRecentlyWatched(): List<SeriesEntry> = userSeries { it.playback?.deleted == false }

    private fun userSeries(keep: (RealmSeriesUserData) -> Boolean): List<SeriesEntry> {
        val database: RealmDatabase by inject()
        return database.realm.where(RealmSeriesUserData::class.java).findAll().filter(keep).mapNotNull { data ->
            resolverConfig.get(Series::class.java, data.id)
                ?.copy(watchState = data.playback?.let { WatchState(Timestamp(Instant.ofEpochMilli(it.updatedAt))) })
                ?.let(::SeriesEntry)
        }
    }
    /** The episodes, under the name the episode quick actions use. */
    val episodeRepository: EpisodeSource get() = episodeSource
}

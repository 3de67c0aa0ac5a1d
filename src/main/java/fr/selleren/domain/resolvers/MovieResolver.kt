/*
 * Serves TrackItem movies to paging, playlist and pending-movie callers by handing each request to
 * one of four resolvers built from remoteSource, localSource and fetcher. Category pages and
 * single ids go to defaultResolver, query pages to detailsResolver, searches to searchResolver and
 * pending lists to pendingContentResolver. User lists read RealmMovieUserData rows and look each
 * movie up in remoteSource.
 */
package fr.selleren.domain.resolvers

import app.AppHolder
import content.ContentFetcher
import contracts.PlaylistMovieSource
import contracts.PendingMovieSource
import contracts.PageRange
import ch.PageResolver
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.domain.entities.TrackItem
import realmdb.RealmDatabase
import fr.selleren.domain.resolvers.utils.DefaultPendingContentResolver
import yg.Category
import models.CategoryEntity
import models.SettingItem
import org.kodein.di.instance
import preferences.AppPreferences
import strings.StringDecryptor as StringDecoder
import services.DetailsResolver
import services.Fetcher
import services.ResolverFactory
import services.SearchResolver
import services.TmdbMovieService
import storage.DataStore
import fr.selleren.domain.resolvers.utils.ContentDownloader
import fr.selleren.domain.resolvers.utils.DefaultResolver

class MovieResolver(
    @JvmField val remoteSource: DataStore,
    @JvmField val localSource: TmdbMovieService,
    @JvmField val fetcher: Fetcher,
) : PageResolver<TrackItem>, PlaylistMovieSource, PendingMovieSource {
    /** Downloads the playlist's movies and imports them. */
    val source = ContentDownloader(ContentDownloader.Kind.Movies, remoteSource)
    /**
     * Returns the same ContentDownloader instance as source, so both names share its state.
     */
    val downloader: ContentDownloader get() = source

    /** The movies played. */
    val history = dh.History(remoteSource, TrackItem::class.java) { it.where(RealmMovieUserData::class.java).findAll().map { data -> data.playback } }


    /**
     * Handles category pages and single-id lookups; its key comes from StringDecoder.decrypt and
     * is passed to ResolverFactory with both sources and the fetcher.
     */
    @JvmField
    val defaultResolver: DefaultResolver<TrackItem> = ResolverFactory.create(
        StringDecoder.decrypt("ScKit-57352203afc97b9d59036a05d894fddb", "ScKit-6a2ede417f600cf1"), remoteSource, localSource, fetcher
    )

    /**
     * Serves fetchByQuery pages from both remoteSource and localSource.
     */
    @JvmField
    val detailsResolver = DetailsResolver<TrackItem>(
        remoteSource,
        localSource
    )

    /**
     * Bound to the Movies category key and reads only from localSource.
     */
    @JvmField
    val pendingContentResolver = DefaultPendingContentResolver<TrackItem>(
        Category.CategoryKey.Movies, localSource
    )

    @JvmField
    val searchResolver = SearchResolver<TrackItem>(
        localSource
    )

    override suspend fun fetchPage(categoryId: Long, range: PageRange) =
        defaultResolver.findByCategoryId(categoryId, range)

    override suspend fun fetchByQuery(query: CategoryEntity, range: PageRange) =
        detailsResolver.findByQuery(query, range)

    /**
     * forceRefresh is passed unchanged to defaultResolver.findById.
     */
    suspend fun getMovie(id: Long, forceRefresh: Boolean): TrackItem {
        return defaultResolver.findById(id, forceRefresh)
    }

    suspend fun searchMovies(query: CategoryEntity, range: PageRange): List<TrackItem> {
        return searchResolver.search(query, range)
    }

    suspend fun loadContent(movie: TrackItem) = run {
        // The ContentFetcher is looked up in the Kodein container on every call, so the container
        // must be set up before the first load.
        val contentFetcher: ContentFetcher by AppHolder.container.kodein.instance()
        contentFetcher.fetchContent(movie)
    }

    override suspend fun getPendingMovies(range: PageRange) =
        pendingContentResolver.fetchPending(range)

    suspend fun getTrending(): List<SettingItem> {
        val defaultList = listOf<SettingItem>()

        val preferences: AppPreferences by AppHolder.container.kodein.instance()
        // When trending is disabled the fetcher is never called and an empty list is returned.
        if(!preferences.trending.enabled)
            return defaultList

        // Fewer than five trending entries are treated as no result
        return fetcher.fetchTrending().let {
            // For example, three entries become null and then the empty default, while seven
            // entries are returned as they are.
            if(it.size < 5) null else it
        } ?: defaultList

    }

    /** The movie [id]; [detailed] reads it again from its source. */
    suspend fun resolve(id: Long, detailed: Boolean): TrackItem = getMovie(id, detailed)

    /** The movies that the user keeps in the watch list. */
    suspend fun getFavorites(): List<TrackItem> = userMovies { it.favorite?.hidden == false }

    /** The movies played, the most recently played first. */
    suspend fun getRecentlyWatched(): List<TrackItem> = userMovies { it.playback?.deleted == false }

    /**
     * Keeps the rows that pass keep, sorts them newest playback first and turns each id into a
     * TrackItem from remoteSource, dropping ids it returns null for. Rows without playback count
     * as 0 and sort last: times 300, null and 100 give 300, 100, null. A null favorite or playback
     * fails both filters, since null == false is false.
     */
    private fun userMovies(keep: (RealmMovieUserData) -> Boolean): List<TrackItem> {
        val database: RealmDatabase by injection.inject()
        return database.realm.where(RealmMovieUserData::class.java).findAll().filter(keep)
            .sortedByDescending { it.playback?.updatedAt ?: 0L }
            .mapNotNull { remoteSource.get(TrackItem::class.java, it.id) }
    }
}

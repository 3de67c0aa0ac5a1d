package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.resolvers.utils.PendingSource
import fr.selleren.domain.tmdb.api.TmdbRoute
import fr.selleren.domain.tmdb.models.GetVodDetailsResult
import kotlinx.serialization.json.jsonObject
import model.Content
import moviedb.TmdbClient
import moviedb.TmdbJson
import moviedb.findStored
import moviedb.request
import yg.Category
import yg.Series

/** The series content of the local store, and what TMDB says about it. */
class ContentSource(val store: DataStore, private val tmdb: TmdbClient) : PendingSource, TmdbSeriesSource {
    override suspend fun <T : Any> findPending(type: Class<T>, key: Category.CategoryKey, range: PageRange): List<T> =
        store.watched(type, range)

    /** The playlists' series among TMDB's trending series of the week, in TMDB's order, as the home tab's rows list series. */
    override suspend fun fetchTrending(): List<SeriesEntry> =
        tmdb.findStored(TmdbRoute.Trending(Content.Kind.Series), store, Series::class.java).map(::SeriesEntry)

    /** The playlists' series that the actor plays in. */
    override suspend fun fetchSeriesList(actorId: Long): List<Series> =
        tmdb.findStored(TmdbRoute.ActorCredits(actorId), store, Series::class.java, "tv")

    /** TMDB's details of the series it knows under [tmdbId]. */
    suspend fun fetchSeriesDetails(tmdbId: String): List<GetVodDetailsResult> =
        listOf(TmdbJson.details(tmdb.request(TmdbRoute.SeriesDetails(tmdbId)).jsonObject))
}

package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.FullDetailsActor
import fr.selleren.domain.resolvers.utils.PendingSource
import fr.selleren.domain.tmdb.api.TmdbRoute
import fr.selleren.domain.tmdb.models.GetDataResult
import kotlinx.serialization.json.jsonObject
import model.Content
import moviedb.TmdbClient
import moviedb.TmdbJson
import moviedb.findStored
import moviedb.request
import services.Fetcher
import yg.Category

/**
 * The movie content of the local store, and what TMDB says about it. services.TmdbMovieService
 * points here.
 */
class TmdbMovieService(val store: DataStore, private val tmdb: TmdbClient) : PendingSource, Fetcher {
    override suspend fun <T : Any> findPending(type: Class<T>, key: Category.CategoryKey, range: PageRange): List<T> =
        store.watched(type, range)

    /** The playlists' movies among TMDB's trending movies of the week, in TMDB's order. */
    override suspend fun fetchTrending(): List<TrackItem> =
        tmdb.findStored(TmdbRoute.Trending(Content.Kind.Movies), store, TrackItem::class.java)

    override suspend fun fetchActor(actorId: Long): FullDetailsActor =
        TmdbJson.actor(tmdb.request(TmdbRoute.Person(actorId)).jsonObject)

    /** The playlists' movies that the actor plays in. */
    override suspend fun fetchActorMovies(actorId: Long): List<TrackItem> =
        tmdb.findStored(TmdbRoute.ActorCredits(actorId), store, TrackItem::class.java, "movie")

    /** The cast, similar and recommended movies of the movie TMDB knows under [tmdbId]. */
    suspend fun fetchDetails(tmdbId: String): List<GetDataResult> =
        listOf(TmdbJson.data(tmdb.request(TmdbRoute.MovieDetails(tmdbId)).jsonObject))
}

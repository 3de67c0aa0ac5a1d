/*
 * Fetches series data for the repository interface from two remote sources: an Xtream-style server
 * reached through XtreamClient, and the TMDB API reached through TmdbClient. Trending and actor
 * lists come straight from TMDB, and SeriesMapper turns them into media. Details for one series
 * start from the local copy the mapper returns. That copy is refetched from the Xtream server when
 * it is older than six hours, merged with the local values, and then optionally enriched with TMDB
 * details, images and episodes. The full series list is streamed to a file in the client's cache
 * directory rather than parsed here.
 */
package fr.selleren.domain.resolvers.repositories

import app.AppHolder
import com.google.android.gms.internal.measurement.i2_2
import common.Logger
import common.Preferences
import fr.selleren.domain.tmdb.api.TmdbHelperAdapter
import fr.selleren.domain.tmdb.api.TmdbRoute
import fr.selleren.domain.tmdb.models.GetActorResult
import fr.selleren.domain.tmdb.models.GetVodDetailsResult
import fr.selleren.domain.tmdb.models.TmdbImageQuality
import fr.selleren.domain.tmdb.models.TmdbPagedResult
import fr.selleren.domain.tmdb.models.tmdbImagePath
import fr.selleren.domain.utils.findProvider
import fr.selleren.domain.utils.remoteId
import fr.selleren.domain.xtream.models.XtreamCodesApiGetSeriesInfosResponse
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import java.io.File
import java.util.Locale
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import model.Artwork
import model.Connection
import model.Content
import model.Credentials
import model.Description
import model.Media
import model.Provider
import model.Series
import moviedb.TmdbClient
import moviedb.TmdbUrlBlock
import moviedb.setTmdbPath
import org.kodein.di.instance
import repository.SeriesMapper
import repository.SeriesRepository
import strings.StringDecryptor
import xtream.DownloadResponseBlock
import xtream.XtreamClient
import xtream.SeriesInfoRoute
import xtream.SeriesListRoute
import xtream.ServerRoute
import xtream.UrlRoute
import xtream.XtreamRoute
import xtream.XtreamUrlBlock
import xtream.mapToSerie

/**
 * Implements SeriesRepository. It uses api.client for JSON calls and api.downloadClient with
 * api.cacheDir for file downloads, tmdb.client for TMDB calls, and mapper both for reading the
 * local series and for building Media lists.
 */
class SeriesRemoteRepositoryAdapter(
    val api: XtreamClient,
    val tmdb: TmdbClient,
    val mapper: SeriesMapper
) : SeriesRepository {

    /**
     * The TMDB client deserializes the response into a paged result of series details. One extra
     * query parameter is added to the trending route before TmdbUrlBlock applies the route's URL.
     */
    override suspend fun getTrending(): List<Media> {
        val route = TmdbRoute.Trending(Content.Kind.Series)
        val response: TmdbPagedResult<GetVodDetailsResult> = tmdb.client.get {
            method = HttpMethod.Get
            setTmdbPath(route.path)
            parameter(
                StringDecryptor.decrypt("ScKit-3abb160ad23044dcee8972f27f079662", "ScKit-171cc8f4ede5385a"),
                StringDecryptor.decrypt(
                    "ScKit-c85d127fc6326777461a892c1fae0dd3e3bb81e4de6c36e01fc40c5bdee407ce2e12bd4b28009eb21b302dd3144246a6",
                    "ScKit-171cc8f4ede5385a"
                )
            )
            url(TmdbUrlBlock(route))
        }
        return mapper.getTrendingResults(response)
    }

    /**
     * A null cast list in the actor credits becomes an empty list, so an actor without credits
     * yields an empty result instead of failing.
     */
    override suspend fun findByActorId(actorId: Long): List<Media> {
        val route = TmdbRoute.ActorCredits(actorId)
        val actor: GetActorResult = tmdb.client.get {
            method = HttpMethod.Get
            setTmdbPath(route.path)
            parameter(
                StringDecryptor.decrypt("ScKit-71b9baff79f0e6b54380db90da353c4e", "ScKit-860137a1c8c9b80d"),
                StringDecryptor.decrypt(
                    "ScKit-791d977138623796b68e3bcf6a6a4be6e066e0149542a7f6675922481b14faa34a1d4e4bf202383202102e4cce5a075d",
                    "ScKit-15e4234a2401ccea"
                )
            )
            url(TmdbUrlBlock(route))
        }
        // Each poster and backdrop path is passed through tmdbImagePath at original quality, and
        // null paths stay null. Sorting by popularity in descending order puts the most popular
        // credit first in what the mapper receives.
        val knownFor = actor.cast.orEmpty().map {
            it.copy(
                backdrop_path = it.backdrop_path?.tmdbImagePath(TmdbImageQuality.Original),
                poster_path = it.poster_path?.tmdbImagePath(TmdbImageQuality.Original)
            )
        }.sortedByDescending { it.popularity }

        return mapper.getTrending(knownFor)
    }

    /**
     * The local copy is read first, and its updatedAt decides whether any network request is made
     * at all.
     */
    override suspend fun findById(seriesId: Long): Series {
        val cached = mapper.getById(seriesId)
        val checkedAt = Clock.System.now()
        val lastUpdate = cached.updatedAt
        // A series refreshed less than 6 hours ago is served from the local copy
        if (lastUpdate != null && (checkedAt - lastUpdate).absoluteValue < 6.hours) {
            Logger.debug(
                StringDecryptor.decrypt(
                    "ScKit-1e40c097da4b01968a007a82d8baf290b3e5c6b3e64107b41dd79b9b02adf05a25b9f8d3580fd032a1e87f0806db7895",
                    "ScKit-c82a93981ac3511b"
                ) + (checkedAt - lastUpdate) +
                    StringDecryptor.decrypt("ScKit-67f3c6e9060ab7bb6c7a9fec5e811c95", "ScKit-c82a93981ac3511b")
            )
            return cached
        }

        val provider = findProvider(seriesId)
        // remoteId turns the local series id into the provider's own id, which the Xtream info
        // route carries.
        val route: XtreamRoute = SeriesInfoRoute(remoteId(seriesId, provider))
        // The cast throws when the provider's connection is not a Connection.
        val connection = provider.connection as Connection
        // A route that carries its own server and credentials uses them. Otherwise the
        // connection's server is used, with credentials built from the stored user name and
        // password.
        val (server, credentials) = if (route is ServerRoute) {
            Pair(route.server, route.credentials)
        } else {
            val user = connection.user
            val userCredentials = Credentials(user.userName, user.password)
            Pair(connection.server, userCredentials)
        }
        val info: XtreamCodesApiGetSeriesInfosResponse = api.client.get {
            method = HttpMethod.Get
            url(XtreamUrlBlock(server, route, this, credentials))
        }
        val remote = mapToSerie(info, provider, connection, seriesId)

        // Remote values win, the cached ones fill the gaps
        val now = Clock.System.now()
        val name = i2_2.v(remote.name, cached.name) ?: ""
        val remoteEpisodes = remote.episodes
        // DISTANT_PAST is last and never null, so the list is never empty and the !! cannot fail.
        // Example: remote and cached both null gives DISTANT_PAST.
        val addedAt = listOfNotNull(remote.addedAt, cached.addedAt, Instant.DISTANT_PAST).firstOrNull()!!
        // Release date, rating and duration follow the same order: the remote value if non-null,
        // else the cached one, else null.
        val releaseDate = listOfNotNull(remote.releaseDate, cached.releaseDate).firstOrNull()
        val genre = i2_2.v(remote.genre, cached.genre)
        val cast = i2_2.v(remote.cast, cached.cast)
        val plot = i2_2.v(remote.plot, cached.plot)
        val remoteArtwork = remote.artwork
        val cachedArtwork = cached.artwork
        // The logo slot is set to null here, so a logo on the cached copy is dropped. Only the
        // TMDB step below can fill it.
        val artwork = Artwork(
            i2_2.v(remoteArtwork?.poster, cachedArtwork?.poster),
            i2_2.v(remoteArtwork?.backdrop, cachedArtwork?.backdrop),
            null
        )
        val rating = listOfNotNull(remote.rating, cached.rating).firstOrNull()
        val duration = listOfNotNull(remote.duration, cached.duration).firstOrNull()
        val description = Description(
            i2_2.v(remote.description.summary, cached.description.summary),
            i2_2.v(remote.description.tagline, cached.description.tagline)
        )
        // Copying from the cached series keeps every field not listed here, such as skipTmdb, at
        // its cached value. Episodes come only from the remote response. updatedAt is the value
        // the six-hour check above reads.
        val merged = cached.copy(
            addedAt = addedAt,
            name = name,
            artwork = artwork,
            rating = rating,
            releaseDate = releaseDate,
            isComplete = true,
            genre = genre,
            cast = cast,
            director = i2_2.v(remote.director, cached.director),
            plot = plot,
            duration = duration,
            description = description,
            episodes = remoteEpisodes,
            updatedAt = now
        )

        // Any throwable during enrichment yields merged, and the early returns inside give the
        // same result. Either way the Xtream data already merged is kept.
        return try {
            // Preferences is resolved from the app's DI container. TMDB is skipped when the
            // setting is off or the cached series is flagged skipTmdb.
            val settings: Preferences by AppHolder.di.instance()
            if (!settings.useTmdb) {
                return merged
            }
            if (cached.skipTmdb) {
                return merged
            }
            // withTimeoutOrNull gives null after 5000 ms, so a slow TMDB lookup returns merged
            // instead of waiting.
            val details = withTimeoutOrNull(5000L) {
                TmdbHelperAdapter().getSeriesDetails(merged)
            } ?: return merged

            val images = details.images
            val posterLanguage =
                StringDecryptor.decrypt("ScKit-60be932925d510f3ca9e12eb846baa01", "ScKit-a1dccc9724ff4192")
            val logoFallbackLanguage =
                StringDecryptor.decrypt("ScKit-d4d0c67fc27541386b0637126c07230f", "ScKit-a1dccc9724ff4192")

            // Logos: device language first, then the fallback language
            val logo = images?.logos?.filterNotNull().orEmpty().maxByOrNull {
                // The when branches are checked top-down, so the device language wins if it equals
                // one of the other codes. maxByOrNull keeps the first of equal scores: when no
                // logo has the device or fallback language, the first logo in the list is picked.
                // An empty or null list gives a null logo.
                when (it.iso_639_1) {
                    Locale.getDefault().language -> 3
                    logoFallbackLanguage -> 2
                    posterLanguage -> 1
                    else -> 1
                }
            }?.file_path?.tmdbImagePath(TmdbImageQuality.Original)

            // Posters and backdrops: images of any other language come first
            val poster = images?.posters?.filterNotNull().orEmpty().maxByOrNull {
                // Example: posters in the device language and in another language score 2 and 3,
                // so the other-language poster is chosen. A fallback-language poster scores 1 and
                // loses to both.
                when (it.iso_639_1) {
                    Locale.getDefault().language -> 2
                    logoFallbackLanguage -> 1
                    posterLanguage -> 3
                    else -> 3
                }
            }?.file_path?.tmdbImagePath(TmdbImageQuality.Original)

            // Backdrops are scored exactly like posters.
            val backdrop = images?.backdrops?.filterNotNull().orEmpty().maxByOrNull {
                when (it.iso_639_1) {
                    Locale.getDefault().language -> 2
                    logoFallbackLanguage -> 1
                    posterLanguage -> 3
                    else -> 3
                }
            }?.file_path?.tmdbImagePath(TmdbImageQuality.Original)

            val tmdbId = details.id
            // Name, rating, summary and tagline from TMDB replace the merged values only when they
            // are non-null.
            val tmdbName = details.name ?: merged.name
            val voteAverage = details.voteAverage ?: merged.rating
            val mergedDescription = merged.description
            val tmdbDescription = mergedDescription.copy(
                summary = details.overview ?: mergedDescription.summary,
                tagline = details.tagline ?: mergedDescription.tagline
            )
            val errorMessage = StringDecryptor.decrypt(
                "ScKit-dfa6258209bd7960b4d3358a23e13beb84081122dca5e0552b7cb89d296528c8",
                "ScKit-7393ec900aac0f1c"
            )
            // An unparseable first air date is logged and becomes null, so the merged release date
            // is used. A parsed date becomes midnight UTC.
            val firstAirDate = details.firstAirDate?.let {
                try {
                    LocalDate.parse(it)
                } catch (e: Throwable) {
                    Logger.error(message = errorMessage, throwable = e)
                    null
                }
            }?.atStartOfDayIn(TimeZone.UTC)
            val tmdbReleaseDate = listOfNotNull(firstAirDate, merged.releaseDate).firstOrNull()
            // Genre names are joined with the separator, and null names are skipped.
            val genres = i2_2.v(
                details.genres?.mapNotNull { it?.name }?.joinToString(
                    StringDecryptor.decrypt("ScKit-00acd85dde9a55dcc42f6d26780d56ec", "ScKit-9a6ef0b9c18c75c4")
                ),
                merged.genre
            )
            val currentArtwork = merged.artwork
            // Each image slot tries the scored TMDB image first, then the details path (for poster
            // and backdrop), then the merged artwork.
            val tmdbArtwork = Artwork(
                i2_2.v(poster, details.posterPath, currentArtwork?.poster),
                i2_2.v(backdrop, details.backdropPath, currentArtwork?.backdrop),
                i2_2.v(logo, currentArtwork?.logo)
            )
            // Each episode is matched by season and episode number. first throws when nothing
            // matches, and that is logged and the episode is kept unchanged. Title, plot and air
            // date are taken from the match as they are; the thumbnail keeps the existing one when
            // the match has no still.
            val episodes = merged.episodes.map { episode ->
                val enriched = try {
                    val season = details.seasons.first { it.seasonNumber == episode.season.toInt() }
                    val match = season.episodes.first { it.episodeNumber == episode.number.toInt() }
                    episode.copy(
                        title = match.name,
                        plot = match.overview,
                        thumbnail = match.stillPath ?: episode.thumbnail,
                        airDate = match.airDate
                    )
                } catch (e: Throwable) {
                    Logger.error(message = errorMessage, throwable = e)
                    null
                }
                enriched ?: episode
            }

            // tmdbId is set only on this path, so every fallback return leaves the cached value in
            // place.
            merged.copy(
                name = tmdbName,
                artwork = tmdbArtwork,
                rating = voteAverage,
                releaseDate = tmdbReleaseDate,
                genre = genres,
                description = tmdbDescription,
                episodes = episodes,
                tmdbId = tmdbId
            )
        } catch (e: Throwable) {
            merged
        }
    }

    override suspend fun downloadToCache(
        provider: Provider?,
        connection: Connection?
    ): File {
        // The file name is the provider name plus a fixed suffix. A null provider puts the text
        // "null" in the name.
        val fileName = "${provider?.name}${
            StringDecryptor.decrypt("ScKit-011e6cce805e73dfdad09a657445a827", "ScKit-fdf8c1c79b9431de")
        }"
        // The cast throws when connection is null, and smart-casts it for the rest of the method.
        connection as Connection
        val route: XtreamRoute = SeriesListRoute
        val fileToSave = File(api.cacheDir, fileName)
        // Deleting and recreating the file makes each download start from an empty file.
        // deleteOnExit removes it when the JVM exits normally.
        if (fileToSave.exists()) {
            fileToSave.delete()
        }
        fileToSave.createNewFile()
        fileToSave.deleteOnExit()

        val user = connection.user
        val userName = user.userName
        val password = user.password
        val userNameKey =
            StringDecryptor.decrypt("ScKit-12f04ce8005f92d8dbe4e89b38676983", "ScKit-fdf8c1c79b9431de")
        val passwordKey =
            StringDecryptor.decrypt("ScKit-4e2d7b990caabe2f8818a0dc9fcafbd6", "ScKit-fdf8c1c79b9431de")
        // A UrlRoute supplies the full URL. Otherwise the URL is built from the connection's
        // server, with user name and password appended first and then the route's own parameters
        // in order.
        val url = if (route is UrlRoute) {
            URLBuilder(route.url)
        } else {
            URLBuilder().apply {
                trailingQuery = true
                val server = connection.server
                protocol = server.protocol
                host = server.host
                port = server.port
                encodedPath = route.path
                parameters.append(userNameKey, userName)
                parameters.append(passwordKey, password)
                for ((key, value) in route.parameters) {
                    parameters.append(key, value)
                }
            }
        }
        // get returns an HttpStatement without running the request. execute then passes the
        // response to DownloadResponseBlock with the target file, and its result is returned.
        val statement: HttpStatement = api.downloadClient.get(url.buildString())

        return statement.execute(DownloadResponseBlock(route, fileToSave))
    }

    /**
     * error always throws IllegalStateException, which is why the return type is Nothing: callers
     * never receive a value.
     */
    override suspend fun getDetailsUnsupported(connection: Connection): Nothing {
        error("")
    }
}

package moviedb

import dh.DataStore
import fr.selleren.domain.resolvers.FullDetailsActor
import fr.selleren.domain.resolvers.TmdbActor
import fr.selleren.domain.tmdb.api.TmdbRoute
import fr.selleren.domain.tmdb.models.Credits
import fr.selleren.domain.tmdb.models.GetDataResult
import fr.selleren.domain.tmdb.models.GetVodDetailsResult
import fr.selleren.domain.tmdb.models.TmdbPagedResult
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Asks TMDB for [route] and returns the JSON answer. */
suspend fun TmdbClient.request(route: TmdbRoute): JsonElement {
    val text = client.get {
        setTmdbPath(route.path)
        url(TmdbUrlBlock(route))
    }.bodyAsText()
    return Json.parseToJsonElement(text)
}

/**
 * The items of [type] in [store] that TMDB's answer to [route] lists (a page's results or a
 * person's cast, only those of [mediaType] when given), in TMDB's order; titles that no playlist
 * has are left out.
 */
suspend fun <T : Any> TmdbClient.findStored(route: TmdbRoute, store: DataStore, type: Class<T>, mediaType: String? = null): List<T> =
    TmdbJson.ids(request(route), mediaType).mapNotNull { store.findByTmdbId(type, it) }

/** Reads TMDB API answers into the app's models. */
object TmdbJson {

    private fun JsonObject.string(key: String): String? =
        (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private fun JsonObject.long(key: String) = string(key)?.toLongOrNull()

    private fun JsonObject.int(key: String) = string(key)?.toIntOrNull()

    private fun JsonObject.double(key: String) = string(key)?.toDoubleOrNull()

    private fun JsonElement?.objects(): List<JsonObject> = (this as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()

    /** The results of a page, or the cast of a credits answer. */
    private fun entries(json: JsonElement): List<JsonObject> =
        (json as? JsonObject)?.let { (it["results"] ?: it["cast"]).objects() }.orEmpty()

    /** The ids of a page's results or of a credits answer's cast, only those of [mediaType] when given. */
    fun ids(json: JsonElement, mediaType: String? = null): List<Long> =
        entries(json).filter { mediaType == null || it.string("media_type") == mediaType }.mapNotNull { it.long("id") }

    fun details(json: JsonObject) = GetVodDetailsResult(
        backdrop_path = json.string("backdrop_path"),
        poster_path = json.string("poster_path"),
        genres = json["genres"]?.objects()?.map { GetVodDetailsResult.Genre(it.string("name")) },
        id = json.long("id"),
        overview = json.string("overview"),
        release_date = json.string("release_date"),
        first_air_date = json.string("first_air_date"),
        runtime = json.int("runtime"),
        tagline = json.string("tagline"),
        title = json.string("title"),
        original_title = json.string("original_title"),
        name = json.string("name"),
        original_name = json.string("original_name"),
        vote_average = json.double("vote_average"),
        vote_count = json.int("vote_count"),
        images = null,
    )

    private fun page(json: JsonElement?): TmdbPagedResult<GetVodDetailsResult>? = (json as? JsonObject)?.let {
        TmdbPagedResult(it.int("page"), entries(it).map(::details))
    }

    /** A movie's details with the credits, similar and recommendations appended to it. */
    fun data(json: JsonObject) = GetDataResult(
        credits = (json["credits"] as? JsonObject)?.let { credits ->
            Credits(entries(credits).mapNotNull {
                TmdbActor(it.long("id") ?: return@mapNotNull null, it.string("name"), it.string("character"), it.string("profile_path"))
            })
        },
        similar = page(json["similar"]),
        recommendations = page(json["recommendations"]),
    )

    /** A person, or one result of a person search (which has no biography). */
    fun actor(json: JsonObject) = FullDetailsActor(
        also_known_as = (json["also_known_as"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content },
        biography = json.string("biography"),
        birthday = json.string("birthday"),
        deathday = json.string("deathday"),
        id = json.long("id") ?: 0L,
        name = json.string("name"),
        place_of_birth = json.string("place_of_birth"),
        profile_path = json.string("profile_path"),
    )

    /** The people that a person search found. */
    fun people(json: JsonElement): List<FullDetailsActor> = entries(json).map(::actor)
}

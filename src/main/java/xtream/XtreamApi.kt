/*
 * Sends Xtream Codes API requests through an XtreamClient and turns the answers into the app's
 * models. Each request builds its URL with XtreamUrlBlock, reads the body as text and parses it
 * into a JsonElement. The download streams a large answer into a file under the client's cache
 * directory through DownloadResponseBlock. The login passes its parsed answer to
 * XtreamJson.authResponse and throws unless the account is accepted. XtreamJson reads every value
 * from a primitive's text, so a missing key, a JSON null, an array or an object yields null rather
 * than an exception.
 */
package xtream

import fr.selleren.domain.entities.Server
import fr.selleren.domain.xtream.models.XtreamChannel
import fr.selleren.domain.xtream.models.XtreamCodesApiAuthResponse
import fr.selleren.domain.xtream.models.XtreamCodesApiSeason
import fr.selleren.domain.xtream.models.XtreamCodesApiServerInfo
import fr.selleren.domain.xtream.models.XtreamCodesApiUserInfo
import fr.selleren.domain.xtream.models.XtreamCodesApiVod
import io.ktor.client.request.get
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsText
import java.io.File
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import yg.AccountInfo
import model.Credentials

/** Asks the panel at [server] for [route] as [credentials] and returns the JSON answer. */
suspend fun XtreamClient.request(route: XtreamRoute, server: Server, credentials: Credentials): JsonElement {
    // `this` is the request builder, so XtreamUrlBlock can set the Accept header as well as the
    // URL; the default client has expectSuccess set, so a non-2xx answer throws before the body is
    // read.
    val text = client.get {
        url(XtreamUrlBlock(server, route, this, credentials))
    }.bodyAsText()
    // A body that is not JSON, such as an HTML error page, makes parseToJsonElement throw rather
    // than return a value.
    return Json.parseToJsonElement(text)
}

/** Asks the playlist's panel for [route] with the playlist's account. */
suspend fun XtreamClient.request(route: XtreamRoute, connection: AccountInfo): JsonElement =
    request(route, connection.server, Credentials(connection.user.userName, connection.user.password))

/**
 * Streams the answer for [route] (a catalogue list or xmltv.php) into [fileName] under [cacheDir],
 * replacing an earlier download, and returns the file.
 */
suspend fun XtreamClient.download(route: XtreamRoute, connection: AccountInfo, fileName: String): File {
    // fileName may contain subfolders, and mkdirs creates them under cacheDir. The earlier copy is
    // deleted first, so after a failed download no stale file stays in its place.
    val file = File(cacheDir, fileName)
    file.parentFile?.mkdirs()
    if (file.exists()) file.delete()
    // prepareGet with execute keeps the response open while DownloadResponseBlock copies the body,
    // so the answer is streamed and never held whole in memory.
    return downloadClient.prepareGet {
        url(XtreamUrlBlock(connection.server, route, this, Credentials(connection.user.userName, connection.user.password)))
    }.execute(DownloadResponseBlock(route, file))
}

/**
 * Logs in to the panel (player_api.php with no action). Throws when the panel refuses the account:
 * its answer then has user_info.auth = 0.
 */
suspend fun XtreamClient.login(credentials: Credentials, server: Server): XtreamCodesApiAuthResponse {
    // A non-object answer becomes an empty response whose user_info is null.
    val answer = XtreamJson.authResponse(request(AuthRoute, server, credentials))
    // Anything other than exactly 1 counts as a refusal: a missing user_info or auth, "0", or text
    // that is not a number. "1" and "1.0" both read as 1 and pass.
    if (answer.user_info?.auth != 1) {
        throw IOException("The panel refused the account ${credentials.userName}")
    }
    return answer
}

/** A category of live channels, movies or series as player_api.php lists it. */
data class XtreamCategory(val id: String, val name: String, val parentId: Int)

/**
 * Reads Xtream Codes API answers into the app's models. Panels send numbers as strings and strings
 * as numbers at will, so every value is read from its text.
 */
object XtreamJson {

    /**
     * JsonNull is itself a JsonPrimitive, so it is excluded explicitly. For a string the content
     * is the text without quotes, and for a number it is the digits as sent.
     */
    private fun JsonElement?.text(): String? =
        if (this is JsonPrimitive && this !is JsonNull) content else null

    private fun JsonObject.string(key: String): String? = this[key].text()

    /**
     * "12" gives 12. "12.0" fails toIntOrNull and goes through the Double, giving 12. "3.9"
     * truncates to 3, and "3000000000" clamps to Int.MAX_VALUE. Empty or non-numeric text gives
     * null.
     */
    private fun JsonObject.int(key: String): Int? =
        string(key)?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

    /**
     * This uses the same fallback through the Double as int, so "1.7e9" reads as 1700000000.
     */
    private fun JsonObject.long(key: String): Long? =
        string(key)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

    /**
     * An answer that is not an array gives an empty list, and elements that are not objects are
     * dropped without notice.
     */
    private fun JsonElement.objects(): List<JsonObject> =
        (this as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()

    /**
     * is_trial is read under either key, unprefixed first. Only primitive, non-null entries of
     * allowed_output_formats are kept.
     */
    fun userInfo(json: JsonObject) = XtreamCodesApiUserInfo(
        username = json.string("username"),
        password = json.string("password"),
        auth = json.int("auth"),
        status = json.string("status"),
        exp_date = json.string("exp_date"),
        _is_trial = json.string("is_trial") ?: json.string("_is_trial"),
        active_cons = json.string("active_cons"),
        created_at = json.string("created_at"),
        max_connections = json.string("max_connections"),
        allowed_output_formats = (json["allowed_output_formats"] as? JsonArray)?.mapNotNull { it.text() },
    )

    fun serverInfo(json: JsonObject) = XtreamCodesApiServerInfo(
        url = json.string("url"),
        port = json.string("port"),
        https_port = json.string("https_port"),
        server_protocol = json.string("server_protocol"),
        rtmp_port = json.string("rtmp_port"),
        timezone = json.string("timezone"),
        timestamp_now = json.long("timestamp_now"),
        time_now = json.string("time_now"),
    )

    /**
     * This never throws on shape. Deciding whether the answer is usable is left to the caller, as
     * login does.
     */
    fun authResponse(json: JsonElement): XtreamCodesApiAuthResponse {
        val obj = json as? JsonObject ?: return XtreamCodesApiAuthResponse()
        return XtreamCodesApiAuthResponse(
            user_info = (obj["user_info"] as? JsonObject)?.let(::userInfo),
            server_info = (obj["server_info"] as? JsonObject)?.let(::serverInfo),
        )
    }

    /**
     * An entry without category_id is dropped. A missing name becomes "" and a missing parent_id
     * becomes 0, so a top-level category has parentId 0.
     */
    fun categories(json: JsonElement): List<XtreamCategory> = json.objects().mapNotNull {
        val id = it.string("category_id") ?: return@mapNotNull null
        XtreamCategory(id, it.string("category_name").orEmpty(), it.int("parent_id") ?: 0)
    }

    /**
     * stream_id stays text here, while vod reads it as a number.
     */
    fun channel(json: JsonObject) = XtreamChannel(
        num = json.int("num"),
        name = json.string("name"),
        stream_type = json.string("stream_type"),
        type_name = json.string("type_name"),
        stream_id = json.string("stream_id"),
        stream_icon = json.string("stream_icon"),
        epg_channel_id = json.string("epg_channel_id"),
        added = json.string("added"),
        category_name = json.string("category_name"),
        category_id = json.string("category_id"),
        series_no = json.string("series_no"),
        live = json.string("live"),
        container_extension = json.string("container_extension"),
        custom_sid = json.string("custom_sid"),
        tv_archive = json.int("tv_archive"),
        direct_source = json.string("direct_source"),
        tv_archive_duration = json.int("tv_archive_duration"),
    )

    /**
     * This uses map rather than mapNotNull, so every object becomes a channel even when all its
     * fields are null.
     */
    fun channels(json: JsonElement): List<XtreamChannel> = json.objects().map(::channel)

    /**
     * The TMDB id is taken from tmdb_id, falling back to a "tmdb" key when that one is absent.
     */
    fun vod(json: JsonObject) = XtreamCodesApiVod(
        num = json.int("num"),
        name = json.string("name"),
        plot = json.string("plot"),
        genre = json.string("genre"),
        stream_type = json.string("stream_type"),
        stream_id = json.int("stream_id"),
        stream_icon = json.string("stream_icon"),
        rating = json.string("rating"),
        rating_5based = json.string("rating_5based"),
        backdrop = json.string("backdrop"),
        added = json.long("added"),
        category_id = json.int("category_id"),
        container_extension = json.string("container_extension"),
        custom_sid = json.string("custom_sid"),
        direct_source = json.string("direct_source"),
        episode_run_time = json.int("episode_run_time"),
        youtube_trailer = json.string("youtube_trailer"),
        tmdb_id = json.string("tmdb_id") ?: json.string("tmdb"),
    )

    /**
     * As with channels, every object in the array becomes a movie.
     */
    fun vods(json: JsonElement): List<XtreamCodesApiVod> = json.objects().map(::vod)

    /**
     * Season numbers and counts go through the same lenient int reading, so "2" and 2 both give 2.
     */
    fun season(json: JsonObject) = XtreamCodesApiSeason(
        air_date = json.string("air_date"),
        episode_count = json.int("episode_count"),
        id = json.int("id"),
        name = json.string("name"),
        overview = json.string("overview"),
        season_number = json.int("season_number"),
        cover = json.string("cover"),
        cover_big = json.string("cover_big"),
    )

    /** The seasons of a get_series_info answer. */
    fun seasons(seriesInfo: JsonElement): List<XtreamCodesApiSeason> =
        ((seriesInfo as? JsonObject)?.get("seasons") ?: JsonArray(emptyList())).objects().map(::season)
}

// Stands in for an IPTV panel (Xtream Codes API), reading its catalogue from catalogue.json.
// This file loads that catalogue (accounts, categories, channels, movies, series, programmes)
// into plain Kotlin objects; IptvServer.kt computes every HTTP answer from them.
package iptv

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.io.InputStream

internal class Category(val id: String, val name: String, val parentId: Int)

internal class Channel(
    val streamId: Int,
    val name: String,
    val icon: String,
    val epgChannelId: String,
    val categoryId: String,
    val tvArchive: Int,
    val tvArchiveDuration: Int,
    val added: Long,
)

internal class Movie(
    val streamId: Int,
    val name: String,
    val extension: String,
    val rating: String,
    val added: Long,
    val categoryId: String,
    val icon: String,
    val plot: String,
    val genre: String,
    val durationSecs: Int,
    val releaseDate: String,
    val tmdbId: String,
)

internal class Episode(
    val id: String,
    val episodeNum: Int,
    val title: String,
    val extension: String,
    val season: Int,
    val plot: String,
    val durationSecs: Int,
    val added: Long,
)

internal class Season(
    val number: Int,
    val name: String,
    val airDate: String,
    val overview: String,
    val cover: String,
    val episodes: List<Episode>,
)

internal class Series(
    val seriesId: Int,
    val name: String,
    val cover: String,
    val plot: String,
    val categoryId: String,
    val genre: String,
    val rating: String,
    val releaseDate: String,
    val lastModified: Long,
    val tmdbId: String,
    val seasons: List<Season>,
)

/** One programme of a channel's daily schedule; minutes are counted from 00:00 UTC of a day. */
internal class Programme(val startMinute: Int, val stopMinute: Int, val title: String, val description: String)

/** One account of the panel, with everything it can see. */
internal class Playlist(
    val username: String,
    val password: String,
    val message: String,
    val status: String,
    val expDate: Long,
    val isTrial: Int,
    val createdAt: Long,
    val maxConnections: Int,
    val liveCategories: List<Category>,
    val channels: List<Channel>,
    val vodCategories: List<Category>,
    val movies: List<Movie>,
    val seriesCategories: List<Category>,
    val series: List<Series>,
    val programmes: Map<String, List<Programme>>,
) {
    val episodes: List<Episode> get() = series.flatMap { s -> s.seasons.flatMap { it.episodes } }
}

internal class Catalogue(
    val timezone: String,
    val allowedOutputFormats: List<String>,
    val playlists: List<Playlist>,
) {
    fun find(username: String?, password: String?): Playlist? =
        playlists.firstOrNull { it.username == username && it.password == password }

    companion object {
        /** Relative location of the bundled catalogue in the project. */
        const val BUNDLED_PATH = "stubs/iptv/catalogue.json"

        /**
         * The bundled catalogue: the file named by system property `iptv.catalogue`, else the
         * class-path resource `iptv/catalogue.json`, else stubs/iptv/catalogue.json found from the
         * working directory or one of its parents.
         */
        fun bundled(): InputStream {
            System.getProperty("iptv.catalogue")?.let { return File(it).inputStream() }
            IptvServer::class.java.classLoader?.getResourceAsStream("iptv/catalogue.json")?.let { return it }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, BUNDLED_PATH)
                if (f.isFile) return f.inputStream()
                dir = dir.parentFile
            }
            throw IllegalStateException("catalogue.json not found (set -Diptv.catalogue=/path/to/catalogue.json)")
        }

        fun parse(input: InputStream): Catalogue {
            val root = input.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }.jsonObject
            val server = root["server"] as? JsonObject ?: JsonObject(emptyMap())
            return Catalogue(
                timezone = server.str("timezone", "UTC"),
                allowedOutputFormats = (server["allowed_output_formats"] as? JsonArray)
                    ?.map { (it as JsonPrimitive).content } ?: listOf("m3u8", "ts"),
                playlists = root.arr("playlists").map { parsePlaylist(it.jsonObject) },
            )
        }

        private fun parsePlaylist(o: JsonObject) = Playlist(
            username = o.str("username"),
            password = o.str("password"),
            message = o.str("message"),
            status = o.str("status", "Active"),
            expDate = o.long("exp_date"),
            isTrial = o.int("is_trial"),
            createdAt = o.long("created_at"),
            maxConnections = o.int("max_connections", 1),
            liveCategories = o.arr("live_categories").map { parseCategory(it.jsonObject) },
            channels = o.arr("live_streams").map {
                val c = it.jsonObject
                Channel(
                    streamId = c.int("stream_id"),
                    name = c.str("name"),
                    icon = c.str("stream_icon"),
                    epgChannelId = c.str("epg_channel_id"),
                    categoryId = c.str("category_id"),
                    tvArchive = c.int("tv_archive"),
                    tvArchiveDuration = c.int("tv_archive_duration"),
                    added = c.long("added"),
                )
            },
            vodCategories = o.arr("vod_categories").map { parseCategory(it.jsonObject) },
            movies = o.arr("vod_streams").map {
                val m = it.jsonObject
                Movie(
                    streamId = m.int("stream_id"),
                    name = m.str("name"),
                    extension = m.str("container_extension", "mp4"),
                    rating = m.str("rating", "0"),
                    added = m.long("added"),
                    categoryId = m.str("category_id"),
                    icon = m.str("stream_icon"),
                    plot = m.str("plot"),
                    genre = m.str("genre"),
                    durationSecs = m.int("duration_secs"),
                    releaseDate = m.str("releasedate"),
                    tmdbId = m.str("tmdb_id"),
                )
            },
            seriesCategories = o.arr("series_categories").map { parseCategory(it.jsonObject) },
            series = o.arr("series").map { parseSeries(it.jsonObject) },
            programmes = (o["programmes"] as? JsonObject ?: JsonObject(emptyMap())).mapValues { (_, list) ->
                list.jsonArray.map {
                    val p = it.jsonObject
                    Programme(minutes(p.str("start")), minutes(p.str("stop")), p.str("title"), p.str("description"))
                }.sortedBy { it.startMinute }
            },
        )

        private fun parseCategory(o: JsonObject) =
            Category(o.str("category_id"), o.str("category_name"), o.int("parent_id"))

        private fun parseSeries(o: JsonObject) = Series(
            seriesId = o.int("series_id"),
            name = o.str("name"),
            cover = o.str("cover"),
            plot = o.str("plot"),
            categoryId = o.str("category_id"),
            genre = o.str("genre"),
            rating = o.str("rating", "0"),
            releaseDate = o.str("releaseDate"),
            lastModified = o.long("last_modified"),
            tmdbId = o.str("tmdb_id"),
            seasons = o.arr("seasons").map { se ->
                val s = se.jsonObject
                val number = s.int("season_number")
                Season(
                    number = number,
                    name = s.str("name", "Season $number"),
                    airDate = s.str("air_date"),
                    overview = s.str("overview"),
                    cover = s.str("cover"),
                    episodes = s.arr("episodes").map { ep ->
                        val e = ep.jsonObject
                        Episode(
                            id = e.str("id"),
                            episodeNum = e.int("episode_num"),
                            title = e.str("title"),
                            extension = e.str("container_extension", "mp4"),
                            season = if (e.containsKey("season")) e.int("season") else number,
                            plot = e.str("plot"),
                            durationSecs = e.int("duration_secs"),
                            added = e.long("added"),
                        )
                    },
                )
            },
        )

        /** "HH:mm" to minutes since midnight ("24:00" is the end of the day). */
        private fun minutes(hhmm: String): Int {
            val (h, m) = hhmm.split(':').map { it.trim().toInt() }
            return h * 60 + m
        }
    }
}

// Lenient readers: catalogue values may be written as numbers or strings.
private fun JsonObject.prim(key: String): JsonPrimitive? =
    (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }

internal fun JsonObject.str(key: String, default: String = ""): String = prim(key)?.content ?: default
internal fun JsonObject.long(key: String, default: Long = 0): Long = prim(key)?.content?.toDoubleOrNull()?.toLong() ?: default
internal fun JsonObject.int(key: String, default: Int = 0): Int = long(key, default.toLong()).toInt()
internal fun JsonObject.arr(key: String): List<JsonElement> = (this[key] as? JsonArray) ?: emptyList()

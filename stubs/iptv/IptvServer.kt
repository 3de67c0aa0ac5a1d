// Stands in for an IPTV panel (Xtream Codes API), reading its catalogue from catalogue.json.
// A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) answering player_api.php,
// xmltv.php and the /live, /movie and /series stream URLs; every answer is computed from the
// catalogue and the request. Run it alone with: java -cp ... iptv.IptvServerKt 8080
package iptv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Xtream Codes panel stand-in. Accounts, channels, movies, series and programmes come from the
 * catalogue (default: the bundled stubs/iptv/catalogue.json, see [Catalogue.bundled]).
 *
 *     val server = IptvServer(); val port = server.start(); ... server.baseUrl ...; server.stop()
 */
class IptvServer(catalogue: InputStream = Catalogue.bundled()) {

    constructor(catalogue: File) : this(catalogue.inputStream())

    private val catalogue: Catalogue = Catalogue.parse(catalogue)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var port: Int = -1

    /** The base URL clients use as the panel address, e.g. http://127.0.0.1:8080 . */
    val baseUrl: String
        get() {
            check(port >= 0) { "IptvServer not started" }
            return "http://$HOST:$port"
        }

    /** Binds 127.0.0.1 on [port] (0 = any free port) and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        check(server == null) { "IptvServer already started" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName(HOST), port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (t: Throwable) {
                runCatching { send(exchange, 500, "text/plain", (t.toString()).toByteArray()) }
            } finally {
                exchange.close()
            }
        }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "iptv-stub").apply { isDaemon = true } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        this.port = http.address.port
        return this.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        port = -1
    }

    // ---------------------------------------------------------------- routing

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod.uppercase()
        if (method != "GET" && method != "HEAD" && method != "POST") {
            return send(ex, 405, "text/plain", "method not allowed".toByteArray())
        }
        val path = ex.requestURI.rawPath
        val params = parseQuery(ex.requestURI.rawQuery).toMutableMap()
        if (method == "POST") params.putAll(parseQuery(ex.requestBody.readBytes().decodeToString()))
        when {
            path == "/player_api.php" -> sendJson(ex, playerApi(params))
            path == "/xmltv.php" -> xmltv(ex, params)
            path.startsWith("/live/") || path.startsWith("/movie/") || path.startsWith("/series/") -> streamFile(ex, path)
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun playerApi(p: Map<String, String>): JsonElement {
        val playlist = catalogue.find(p["username"], p["password"])
            ?: return buildJsonObject { putJsonObject("user_info") { put("auth", 0) } }
        val now = nowSeconds()
        return when (p["action"]) {
            null, "" -> authInfo(playlist, now)
            "get_live_categories" -> categories(playlist.liveCategories)
            "get_vod_categories" -> categories(playlist.vodCategories)
            "get_series_categories" -> categories(playlist.seriesCategories)
            "get_live_streams" -> liveStreams(playlist, p["category_id"])
            "get_vod_streams" -> vodStreams(playlist, p["category_id"])
            "get_series" -> seriesList(playlist, p["category_id"])
            "get_series_info" -> seriesInfo(playlist, p["series_id"])
            "get_vod_info" -> vodInfo(playlist, p["vod_id"])
            "get_short_epg" -> shortEpg(playlist, p["stream_id"], p["limit"]?.toIntOrNull() ?: 4, now)
            "get_simple_data_table" -> simpleDataTable(playlist, p["stream_id"], now)
            else -> JsonArray(emptyList())
        }
    }

    // ---------------------------------------------------------------- player_api.php answers

    private fun status(pl: Playlist, now: Long): String =
        if (pl.expDate in 1 until now) "Expired" else pl.status

    private fun authInfo(pl: Playlist, now: Long) = buildJsonObject {
        putJsonObject("user_info") {
            put("username", pl.username)
            put("password", pl.password)
            put("message", pl.message)
            put("auth", 1)
            put("status", status(pl, now))
            put("exp_date", pl.expDate.toString())
            put("is_trial", pl.isTrial.toString())
            // active_cons is always "0" in this stub and stream requests are never counted, unlike
            // a real panel, which reports the account's open connections and refuses streams
            // beyond max_connections.
            put("active_cons", "0")
            put("created_at", pl.createdAt.toString())
            put("max_connections", pl.maxConnections.toString())
            putJsonArray("allowed_output_formats") { catalogue.allowedOutputFormats.forEach { add(it) } }
        }
        putJsonObject("server_info") {
            put("url", HOST)
            put("port", port.toString())
            put("https_port", "")
            put("server_protocol", "http")
            put("rtmp_port", "")
            put("timezone", catalogue.timezone)
            put("timestamp_now", now)
            put("time_now", DATE_TIME.format(Instant.ofEpochSecond(now)))
        }
    }

    private fun categories(list: List<Category>) = buildJsonArray {
        list.forEach { c ->
            add(buildJsonObject {
                put("category_id", c.id)
                put("category_name", c.name)
                put("parent_id", c.parentId)
            })
        }
    }

    private fun JsonObjectBuilder.putCategoryIds(id: String) {
        putJsonArray("category_ids") { id.toIntOrNull()?.let { add(it) } }
    }

    private fun liveStreams(pl: Playlist, categoryId: String?) = buildJsonArray {
        pl.channels.forEachIndexed { i, c ->
            if (!categoryId.isNullOrEmpty() && c.categoryId != categoryId) return@forEachIndexed
            add(buildJsonObject {
                put("num", i + 1)
                put("name", c.name)
                put("stream_type", "live")
                put("stream_id", c.streamId)
                put("stream_icon", c.icon)
                put("epg_channel_id", c.epgChannelId)
                put("added", c.added.toString())
                put("custom_sid", "")
                put("tv_archive", c.tvArchive)
                put("direct_source", "")
                put("tv_archive_duration", c.tvArchiveDuration)
                put("category_id", c.categoryId)
                putCategoryIds(c.categoryId)
                put("thumbnail", "")
            })
        }
    }

    private fun rating5(rating: String): Double =
        ((rating.toDoubleOrNull() ?: 0.0) / 2.0 * 10).let { Math.round(it) / 10.0 }

    private fun vodStreams(pl: Playlist, categoryId: String?) = buildJsonArray {
        pl.movies.forEachIndexed { i, m ->
            if (!categoryId.isNullOrEmpty() && m.categoryId != categoryId) return@forEachIndexed
            add(buildJsonObject {
                put("num", i + 1)
                put("name", m.name)
                put("stream_type", "movie")
                put("stream_id", m.streamId)
                put("stream_icon", m.icon)
                put("rating", m.rating)
                put("rating_5based", rating5(m.rating))
                put("added", m.added.toString())
                put("plot", m.plot)
                put("genre", m.genre)
                put("backdrop", m.icon)
                put("episode_run_time", m.durationSecs / 60)
                put("youtube_trailer", "")
                put("tmdb", m.tmdbId)
                put("tmdb_id", m.tmdbId)
                put("category_id", m.categoryId)
                putCategoryIds(m.categoryId)
                put("container_extension", m.extension)
                put("custom_sid", "")
                put("direct_source", "")
            })
        }
    }

    private fun JsonObjectBuilder.putSeriesInfo(s: Series) {
        put("name", s.name)
        put("cover", s.cover)
        put("plot", s.plot)
        // Cast, director and trailer are always empty in this stub, here and in vodInfo, unlike a
        // real panel, which fills them from its metadata where it has any.
        put("cast", "")
        put("director", "")
        put("genre", s.genre)
        put("releaseDate", s.releaseDate)
        put("last_modified", s.lastModified.toString())
        put("rating", s.rating)
        put("rating_5based", rating5(s.rating))
        putJsonArray("backdrop_path") { if (s.cover.isNotEmpty()) add(s.cover) }
        put("youtube_trailer", "")
        put("tmdb", s.tmdbId)
        val runTime = s.seasons.flatMap { it.episodes }.map { it.durationSecs }.let { if (it.isEmpty()) 0 else it.average().toInt() / 60 }
        put("episode_run_time", runTime.toString())
        put("category_id", s.categoryId)
        putCategoryIds(s.categoryId)
    }

    private fun seriesList(pl: Playlist, categoryId: String?) = buildJsonArray {
        pl.series.forEachIndexed { i, s ->
            if (!categoryId.isNullOrEmpty() && s.categoryId != categoryId) return@forEachIndexed
            add(buildJsonObject {
                put("num", i + 1)
                put("series_id", s.seriesId)
                putSeriesInfo(s)
            })
        }
    }

    private fun seriesInfo(pl: Playlist, seriesId: String?): JsonElement {
        val s = pl.series.firstOrNull { it.seriesId.toString() == seriesId }
            ?: return buildJsonObject {
                putJsonArray("seasons") {}
                putJsonArray("info") {}
                putJsonArray("episodes") {}
            }
        return buildJsonObject {
            putJsonArray("seasons") {
                s.seasons.forEach { se ->
                    add(buildJsonObject {
                        put("air_date", se.airDate)
                        put("episode_count", se.episodes.size)
                        put("id", s.seriesId * 100 + se.number)
                        put("name", se.name)
                        put("overview", se.overview)
                        put("season_number", se.number)
                        put("cover", se.cover)
                        put("cover_big", se.cover)
                    })
                }
            }
            putJsonObject("info") { putSeriesInfo(s) }
            putJsonObject("episodes") {
                s.seasons.flatMap { it.episodes }.groupBy { it.season }.toSortedMap().forEach { (season, eps) ->
                    putJsonArray(season.toString()) {
                        eps.sortedBy { it.episodeNum }.forEach { e ->
                            add(buildJsonObject {
                                put("id", e.id)
                                put("episode_num", e.episodeNum)
                                put("title", e.title)
                                put("container_extension", e.extension)
                                putJsonObject("info") {
                                    put("plot", e.plot)
                                    put("duration_secs", e.durationSecs)
                                    put("duration", hms(e.durationSecs))
                                    put("movie_image", s.cover)
                                    put("rating", s.rating)
                                }
                                put("custom_sid", "")
                                put("added", e.added.toString())
                                put("season", e.season)
                                put("direct_source", "")
                            })
                        }
                    }
                }
            }
        }
    }

    private fun vodInfo(pl: Playlist, vodId: String?): JsonElement {
        val m = pl.movies.firstOrNull { it.streamId.toString() == vodId }
            ?: return buildJsonObject {
                putJsonArray("info") {}
                putJsonArray("movie_data") {}
            }
        return buildJsonObject {
            putJsonObject("info") {
                put("movie_image", m.icon)
                put("cover_big", m.icon)
                putJsonArray("backdrop_path") { if (m.icon.isNotEmpty()) add(m.icon) }
                put("tmdb_id", m.tmdbId)
                put("name", m.name)
                put("o_name", m.name)
                put("plot", m.plot)
                put("description", m.plot)
                put("genre", m.genre)
                put("releasedate", m.releaseDate)
                put("duration_secs", m.durationSecs)
                put("duration", hms(m.durationSecs))
                put("rating", m.rating)
                put("youtube_trailer", "")
                put("cast", "")
                put("director", "")
            }
            putJsonObject("movie_data") {
                put("stream_id", m.streamId)
                put("name", m.name)
                put("added", m.added.toString())
                put("category_id", m.categoryId)
                putCategoryIds(m.categoryId)
                put("container_extension", m.extension)
                put("custom_sid", "")
                put("direct_source", "")
            }
        }
    }

    // ---------------------------------------------------------------- EPG

    /** One programme placed on a concrete day (seconds since the epoch, UTC). */
    private class Airing(val id: String, val channel: Channel, val p: Programme, val start: Long, val stop: Long)

    /** The channel's daily schedule laid out on yesterday, today and tomorrow (UTC). */
    private fun airings(pl: Playlist, c: Channel, now: Long): List<Airing> {
        /**
         * Guide data in this stub is one daily schedule per channel repeated on yesterday, today
         * and tomorrow (UTC), so short EPG, the data table and xmltv never reach further back or
         * ahead, unlike a real panel, whose guide follows its actual listings.
         */
        val schedule = pl.programmes[c.epgChannelId] ?: return emptyList()
        val today = LocalDate.ofEpochDay(Math.floorDiv(now, 86_400L))
        return (-1L..1L).flatMap { d ->
            val day = today.plusDays(d)
            val midnight = day.toEpochDay() * 86_400L
            schedule.mapIndexed { i, p ->
                Airing("${c.streamId}${day.toEpochDay()}$i", c, p, midnight + p.startMinute * 60L, midnight + p.stopMinute * 60L)
            }
        }
    }

    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray(StandardCharsets.UTF_8))

    private fun listing(a: Airing) = buildJsonObject {
        put("id", a.id)
        put("epg_id", a.channel.streamId.toString())
        put("title", b64(a.p.title))
        put("lang", "en")
        put("start", DATE_TIME.format(Instant.ofEpochSecond(a.start)))
        put("end", DATE_TIME.format(Instant.ofEpochSecond(a.stop)))
        put("description", b64(a.p.description))
        put("channel_id", a.channel.epgChannelId)
        put("start_timestamp", a.start.toString())
        put("stop_timestamp", a.stop.toString())
    }

    private fun shortEpg(pl: Playlist, streamId: String?, limit: Int, now: Long): JsonElement {
        val c = pl.channels.firstOrNull { it.streamId.toString() == streamId }
        val list = if (c == null) emptyList() else airings(pl, c, now).filter { it.stop > now }.take(maxOf(limit, 0))
        return buildJsonObject { put("epg_listings", JsonArray(list.map { listing(it) })) }
    }

    private fun simpleDataTable(pl: Playlist, streamId: String?, now: Long): JsonElement {
        val c = pl.channels.firstOrNull { it.streamId.toString() == streamId }
        val list = if (c == null) emptyList() else airings(pl, c, now)
        return buildJsonObject {
            put("epg_listings", JsonArray(list.map { a ->
                val archived = c!!.tvArchive == 1 && a.stop <= now && a.start >= now - c.tvArchiveDuration * 86_400L
                JsonObject(listing(a) + mapOf(
                    "now_playing" to JsonPrimitive(if (now in a.start until a.stop) 1 else 0),
                    "has_archive" to JsonPrimitive(if (archived) 1 else 0),
                ))
            }))
        }
    }

    private fun xmltv(ex: HttpExchange, p: Map<String, String>) {
        val pl = catalogue.find(p["username"], p["password"])
            ?: return send(ex, 401, "text/plain", "unauthorized".toByteArray())
        val now = nowSeconds()
        val sb = StringBuilder()
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        sb.append("<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n")
        sb.append("<tv generator-info-name=\"iptv-stub\" generator-info-url=\"http://$HOST:$port/\">\n")
        val channels = pl.channels.filter { it.epgChannelId.isNotEmpty() }.distinctBy { it.epgChannelId }
        channels.forEach { c ->
            sb.append("  <channel id=\"").append(xml(c.epgChannelId)).append("\">\n")
            sb.append("    <display-name>").append(xml(c.name)).append("</display-name>\n")
            if (c.icon.isNotEmpty()) sb.append("    <icon src=\"").append(xml(c.icon)).append("\"/>\n")
            sb.append("  </channel>\n")
        }
        channels.forEach { c ->
            airings(pl, c, now).forEach { a ->
                sb.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(a.start)))
                    .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(a.stop)))
                    .append("\" channel=\"").append(xml(c.epgChannelId)).append("\">\n")
                sb.append("    <title lang=\"en\">").append(xml(a.p.title)).append("</title>\n")
                sb.append("    <desc lang=\"en\">").append(xml(a.p.description)).append("</desc>\n")
                sb.append("  </programme>\n")
            }
        }
        sb.append("</tv>\n")
        send(ex, 200, "application/xml; charset=utf-8", sb.toString().toByteArray(StandardCharsets.UTF_8))
    }

    // ---------------------------------------------------------------- stream files

    private fun streamFile(ex: HttpExchange, rawPath: String) {
        val parts = rawPath.trim('/').split('/').map { URLDecoder.decode(it, StandardCharsets.UTF_8) }
        if (parts.size != 4) return send(ex, 404, "text/plain", "not found".toByteArray())
        val (kind, user, pass, file) = parts
        val pl = catalogue.find(user, pass)
        if (pl == null || status(pl, nowSeconds()) != "Active") {
            return send(ex, 401, "text/plain", "unauthorized".toByteArray())
        }
        val id = file.substringBeforeLast('.')
        val ext = if (file.contains('.')) file.substringAfterLast('.').lowercase() else ""
        val expected: String? = when (kind) {
            "live" -> pl.channels.firstOrNull { it.streamId.toString() == id }?.let { if (ext == "m3u8") "m3u8" else "ts" }
            "movie" -> pl.movies.firstOrNull { it.streamId.toString() == id }?.extension
            "series" -> pl.episodes.firstOrNull { it.id == id }?.extension
            else -> null
        }
        if (expected == null || (ext.isNotEmpty() && ext != expected.lowercase())) {
            return send(ex, 404, "text/plain", "not found".toByteArray())
        }
        // The live playlist here is fixed: one 10-second segment pointing at the same generated
        // .ts, with media sequence 0 on every request, unlike a live HLS playlist, which slides
        // forward as new segments appear.
        if (kind == "live" && ext == "m3u8") {
            val body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                "#EXTINF:10.0,\n/live/${parts[1]}/${parts[2]}/$id.ts\n"
            return send(ex, 200, "application/vnd.apple.mpegurl", body.toByteArray())
        }
        // Live channels, movies and episodes all get a small generated file carrying the id, not
        // the video a real panel streams; a live .ts response ends after a few packets instead of
        // running on.
        val (type, bytes) = mediaFile(expected.lowercase(), id)
        sendRange(ex, type, bytes)
    }

    // ---------------------------------------------------------------- HTTP helpers

    private fun sendJson(ex: HttpExchange, body: JsonElement) =
        send(ex, 200, "application/json; charset=utf-8", body.toString().toByteArray(StandardCharsets.UTF_8))

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod.equals("HEAD", ignoreCase = true)) {
            ex.responseHeaders.set("Content-Length", body.size.toString())
            ex.sendResponseHeaders(code, -1)
            return
        }
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    /** Serves [bytes], honouring a single "Range: bytes=a-b" request as players send. */
    private fun sendRange(ex: HttpExchange, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = ex.requestHeaders.getFirst("Range")
        val m = range?.let { Regex("""bytes=(\d*)-(\d*)""").matchEntire(it.trim()) }
        if (m == null) return send(ex, 200, type, bytes)
        val (a, b) = m.destructured
        val size = bytes.size
        val from: Int
        val to: Int
        if (a.isEmpty()) { // suffix range: last b bytes
            val n = b.toIntOrNull() ?: 0
            from = maxOf(size - n, 0); to = size - 1
        } else {
            from = a.toLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            to = (b.toLongOrNull() ?: (size - 1).toLong()).coerceAtMost((size - 1).toLong()).toInt()
        }
        if (from >= size || from > to) {
            ex.responseHeaders.set("Content-Range", "bytes */$size")
            return send(ex, 416, "text/plain", ByteArray(0))
        }
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/$size")
        send(ex, 206, type, bytes.copyOfRange(from, to + 1))
    }

    companion object {
        const val HOST = "127.0.0.1"

        private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
        private val XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss '+0000'").withZone(ZoneOffset.UTC)

        private fun nowSeconds() = System.currentTimeMillis() / 1000

        private fun hms(secs: Int) = "%02d:%02d:%02d".format(secs / 3600, secs / 60 % 60, secs % 60)

        private fun xml(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { kv ->
                val k = kv.substringBefore('=')
                val v = if (kv.contains('=')) kv.substringAfter('=') else ""
                URLDecoder.decode(k, StandardCharsets.UTF_8) to URLDecoder.decode(v, StandardCharsets.UTF_8)
            }

        /**
         * A short, structurally valid media file for the container [ext]: MPEG-TS (a PAT then
         * null packets) for ts and unknown containers, an ISO-BMFF ftyp/free/mdat for mp4-likes,
         * an EBML header for mkv/webm. The stream id is written into the payload.
         */
        internal fun mediaFile(ext: String, id: String): Pair<String, ByteArray> = when (ext) {
            "mp4", "m4v", "mov" -> "video/mp4" to isoBmff(id)
            "mkv", "webm" -> (if (ext == "webm") "video/webm" else "video/x-matroska") to ebml(ext, id)
            else -> "video/mp2t" to mpegTs(id)
        }

        private fun mpegTs(id: String): ByteArray {
            val packets = 4
            val out = ByteArray(188 * packets) { 0xFF.toByte() }
            // Packet 0: PAT (PID 0) with program 1 -> PMT PID 0x1000.
            val pat = byteArrayOf(
                0x47, 0x40, 0x00, 0x10, 0x00, // sync, PUSI + PID 0, no scrambling / payload only, pointer
                0x00, 0xB0.toByte(), 0x0D, 0x00, 0x01, 0xC1.toByte(), 0x00, 0x00, // table id, length 13, tsid 1, v0 current
                0x00, 0x01, 0xF0.toByte(), 0x00, // program 1 -> PID 0x1000
            )
            pat.copyInto(out, 0)
            val crc = crc32Mpeg(out, 5, 17)
            for (i in 0 until 4) out[17 + i] = (crc ushr (24 - 8 * i)).toByte()
            // Then null packets (PID 0x1FFF), the id written in the first one's payload.
            for (p in 1 until packets) {
                val o = p * 188
                out[o] = 0x47; out[o + 1] = 0x1F; out[o + 2] = 0xFF.toByte(); out[o + 3] = (0x10 or (p and 0x0F)).toByte()
            }
            "iptv-stub $id".toByteArray().copyInto(out, 188 + 4)
            return out
        }

        private fun crc32Mpeg(b: ByteArray, from: Int, to: Int): Int {
            var crc = -1
            for (i in from until to) {
                crc = crc xor ((b[i].toInt() and 0xFF) shl 24)
                repeat(8) { crc = if (crc and 0x80000000.toInt() != 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
            }
            return crc
        }

        private fun box(type: String, payload: ByteArray): ByteArray {
            val size = 8 + payload.size
            return byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte()) +
                type.toByteArray(StandardCharsets.US_ASCII) + payload
        }

        private fun isoBmff(id: String): ByteArray =
            box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray()) +
                box("free", "iptv-stub $id".toByteArray()) +
                box("mdat", ByteArray(256))

        private fun ebml(ext: String, id: String): ByteArray {
            fun el(idBytes: ByteArray, data: ByteArray) = idBytes + byteArrayOf((0x80 or data.size).toByte()) + data
            val docType = if (ext == "webm") "webm" else "matroska"
            val header = el(byteArrayOf(0x42, 0x86.toByte()), byteArrayOf(1)) + // EBMLVersion
                el(byteArrayOf(0x42, 0xF7.toByte()), byteArrayOf(1)) + // EBMLReadVersion
                el(byteArrayOf(0x42, 0xF2.toByte()), byteArrayOf(4)) + // EBMLMaxIDLength
                el(byteArrayOf(0x42, 0xF3.toByte()), byteArrayOf(8)) + // EBMLMaxSizeLength
                el(byteArrayOf(0x42, 0x82.toByte()), docType.toByteArray()) + // DocType
                el(byteArrayOf(0x42, 0x87.toByte()), byteArrayOf(4)) + // DocTypeVersion
                el(byteArrayOf(0x42, 0x85.toByte()), byteArrayOf(2)) // DocTypeReadVersion
            val ebmlHeader = byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte(), (0x80 or header.size).toByte()) + header
            // Void element (0xEC) as padding carrying the id.
            val pad = "iptv-stub $id".toByteArray() + ByteArray(200)
            val void = byteArrayOf(0xEC.toByte(), (0x40 or (pad.size ushr 8)).toByte(), pad.size.toByte()) + pad
            return ebmlHeader + void
        }
    }
}

/** `java -cp ... iptv.IptvServerKt [port=8080] [catalogue.json]` — serves until killed. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = args.getOrNull(1)?.let { IptvServer(File(it)) } ?: IptvServer()
    val bound = server.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("IPTV panel stand-in (Xtream Codes API) listening on ${server.baseUrl} (port $bound)")
    println("  try: ${server.baseUrl}/player_api.php?username=alpha&password=alpha-pass")
    Thread.currentThread().join()
}

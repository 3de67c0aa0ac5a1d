// Stands in for TMDB's API v3 (The Movie Database: a remote service that needs an API key and the
// network), reading its catalogue from catalogue.json. A small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering under /3: trending, movie and tv details (with credits,
// similar and recommendations appended), person, person combined credits and person search;
// every answer is computed from the catalogue and the request. Requests without a known api_key
// are refused as TMDB refuses them (401). Run it alone with: java -cp ... tmdb.TmdbServerKt 8081
package tmdb

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * TMDB API v3 stand-in. Movies, series and people come from the catalogue (default: the bundled
 * stubs/tmdb/catalogue.json, see [bundled]).
 *
 *     val server = TmdbServer(); val port = server.start(); ... server.baseUrl ...; server.stop()
 */
class TmdbServer(catalogue: InputStream = bundled()) {

    private val root = catalogue.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }.jsonObject
    private val apiKeys = root.list("api_keys").map { it.jsonPrimitive.content }.toSet()
    private val genres = (root["genres"] as? JsonObject).orEmpty().mapValues { it.value.jsonPrimitive.content }
    private val movies = root.list("movies").map { it.jsonObject }
    private val series = root.list("series").map { it.jsonObject }
    private val people = root.list("people").map { it.jsonObject }

    private var server: HttpServer? = null

    /** The API's base address as clients set it, e.g. http://127.0.0.1:8081/3 . */
    val baseUrl: String
        get() = "http://$HOST:${checkNotNull(server) { "TmdbServer not started" }.address.port}/3"

    /** Binds 127.0.0.1 on [port] (0 = any free port) and returns the bound port; one request at a time. */
    @Synchronized
    fun start(port: Int = 0): Int {
        check(server == null) { "TmdbServer already started" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName(HOST), port), 0)
        http.createContext("/") { exchange -> exchange.use(::handle) }
        http.start()
        server = http
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---------------------------------------------------------------- routing

    private fun handle(ex: HttpExchange) {
        val params = parseQuery(ex.requestURI.rawQuery)
        if (params["api_key"] !in apiKeys) {
            return send(ex, 401, status(7, "Invalid API key: You must be granted a valid key."))
        }
        val path = ex.requestURI.rawPath.trim('/').split('/')
        val route = if (ex.requestMethod.uppercase() == "GET" && path.first() == "3") path.drop(1) else emptyList()
        val id = route.getOrNull(1)
        val answer: JsonElement? = when {
            route.size == 3 && route[0] == "trending" -> trending(route[1], params)
            route.size == 2 && route[0] == "movie" -> find(movies, id)?.let { details(it, movies, params) }
            route.size == 2 && route[0] == "tv" -> find(series, id)?.let { details(it, series, params) }
            route.size == 2 && route[0] == "person" -> find(people, id)?.let { person(it) }
            route.size == 3 && route[0] == "person" && route[2] == "combined_credits" -> find(people, id)?.let { combinedCredits(it) }
            route == listOf("search", "person") -> page(searchPeople(params["query"].orEmpty()), params)
            else -> null
        }
        if (answer == null) {
            send(ex, 404, status(34, "The resource you requested could not be found."))
        } else {
            send(ex, 200, answer)
        }
    }

    private fun find(list: List<JsonObject>, id: String?) = list.firstOrNull { it.str("id") == id }

    // ---------------------------------------------------------------- answers

    /** The original title of a movie, or the original name of a series (same as the title here). */
    private fun original(o: JsonObject) =
        if ("name" in o) "original_name" to (o["name"] ?: JsonNull) else "original_title" to (o["title"] ?: JsonNull)

    /** A movie or series as lists show it (trending, similar, credits, known_for). */
    private fun summary(o: JsonObject, mediaType: String?) = JsonObject(
        o.filterKeys { it !in DETAILS_ONLY } +
            mapOf("adult" to JsonPrimitive(false), "original_language" to JsonPrimitive("en"), original(o)) +
            (mediaType?.let { mapOf("media_type" to JsonPrimitive(it)) } ?: emptyMap())
    )

    /** The week's or the day's trending movies or series: here both are the catalogue by popularity. */
    private fun trending(mediaType: String, params: Map<String, String>): JsonElement? {
        val list = when (mediaType) {
            "movie" -> movies.map { summary(it, "movie") }
            "tv" -> series.map { summary(it, "tv") }
            else -> return null
        }
        return page(list.sortedByDescending { it.num("popularity") }, params)
    }

    /** Movie or series details, with the lists that `append_to_response` names. */
    private fun details(o: JsonObject, own: List<JsonObject>, params: Map<String, String>): JsonElement {
        val mediaType = if (own === movies) "movie" else "tv"
        val genreIds = o.list("genre_ids").map { it.jsonPrimitive.content }
        val appended = params["append_to_response"].orEmpty().split(',').map { it.trim() }
        val lists = mapOf(
            "credits" to { credits(o) },
            // Similar: the titles sharing a genre; recommended: those sharing a cast member.
            "similar" to {
                page(own.filter { it != o && it.list("genre_ids").any { g -> g.jsonPrimitive.content in genreIds } }
                    .map { summary(it, null) }, params)
            },
            "recommendations" to {
                page(own.filter { it != o && castIds(it).any { p -> p in castIds(o) } }.map { summary(it, mediaType) }, params)
            },
        ).filterKeys { it in appended }.mapValues { it.value() }
        return JsonObject(
            o.filterKeys { it != "cast" && it != "genre_ids" } + mapOf(
                "adult" to JsonPrimitive(false),
                "original_language" to JsonPrimitive("en"),
                original(o),
                "genres" to JsonArray(genreIds.map { g ->
                    buildJsonObject { put("id", g.toInt()); put("name", genres[g].orEmpty()) }
                }),
                "status" to JsonPrimitive(if (mediaType == "tv") "Returning Series" else "Released"),
            ) + lists
        )
    }

    private fun castIds(o: JsonObject) = o.list("cast").map { it.jsonObject.str("person") }

    private fun credits(o: JsonObject) = buildJsonObject {
        put("id", o["id"]!!)
        put("cast", JsonArray(o.list("cast").mapIndexedNotNull { order, entry ->
            val role = entry.jsonObject
            val p = find(people, role.str("person")) ?: return@mapIndexedNotNull null
            JsonObject(personSummary(p).filterKeys { it != "known_for" } + mapOf(
                "character" to (role["character"] ?: JsonNull),
                "credit_id" to JsonPrimitive("${o.str("id")}-${p.str("id")}"),
                "order" to JsonPrimitive(order),
            ))
        }))
        put("crew", JsonArray(emptyList()))
    }

    private fun personSummary(p: JsonObject) = JsonObject(
        mapOf(
            "adult" to JsonPrimitive(false),
            "gender" to JsonPrimitive(0),
            "id" to p["id"]!!,
            "known_for_department" to (p["known_for_department"] ?: JsonNull),
            "name" to p["name"]!!,
            "original_name" to p["name"]!!,
            "popularity" to (p["popularity"] ?: JsonPrimitive(0)),
            "profile_path" to (p["profile_path"] ?: JsonNull),
            "known_for" to JsonArray(roles(p).map { (o, type, _) -> summary(o, type) }),
        )
    )

    private fun person(p: JsonObject) = JsonObject(
        p + mapOf("adult" to JsonPrimitive(false), "gender" to JsonPrimitive(0), "homepage" to JsonNull, "imdb_id" to JsonNull)
    )

    /** Every movie and series the person plays in, with the role. */
    private fun roles(p: JsonObject): List<Triple<JsonObject, String, JsonObject>> =
        listOf("movie" to movies, "tv" to series).flatMap { (type, list) ->
            list.flatMap { o ->
                o.list("cast").map { it.jsonObject }.filter { it.str("person") == p.str("id") }.map { Triple(o, type, it) }
            }
        }

    private fun combinedCredits(p: JsonObject) = buildJsonObject {
        put("cast", JsonArray(roles(p).map { (o, type, role) ->
            JsonObject(summary(o, type) + mapOf(
                "character" to (role["character"] ?: JsonNull),
                "credit_id" to JsonPrimitive("${o.str("id")}-${p.str("id")}"),
            ))
        }))
        put("crew", JsonArray(emptyList()))
        put("id", p["id"]!!)
    }

    /** People whose name (or another name they are known by) contains the query; none for a blank query. */
    private fun searchPeople(query: String): List<JsonObject> {
        if (query.isBlank()) return emptyList()
        return people.filter { p ->
            (listOf(p.str("name").orEmpty()) + p.list("also_known_as").map { it.jsonPrimitive.content })
                .any { it.contains(query.trim(), ignoreCase = true) }
        }.sortedByDescending { it.num("popularity") }.map { personSummary(it) }
    }

    /** One page of 20 results, as TMDB pages its lists (`page` parameter, from 1). */
    private fun page(all: List<JsonObject>, params: Map<String, String>): JsonElement {
        val number = params["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return buildJsonObject {
            put("page", number)
            put("results", JsonArray(all.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE)))
            put("total_pages", (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
            put("total_results", all.size)
        }
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** TMDB's error answer. */
    private fun status(statusCode: Int, message: String) = buildJsonObject {
        put("success", false)
        put("status_code", statusCode)
        put("status_message", message)
    }

    private fun send(ex: HttpExchange, code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray(StandardCharsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json;charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val HOST = "127.0.0.1"
        private const val PAGE_SIZE = 20

        /** Fields of the catalogue that only the details answer carries. */
        private val DETAILS_ONLY = setOf("cast", "tagline", "runtime", "episode_run_time", "number_of_seasons")

        /** The catalogue named by system property `tmdb.catalogue`, else stubs/tmdb/catalogue.json of the project. */
        fun bundled(): InputStream = File(System.getProperty("tmdb.catalogue") ?: "stubs/tmdb/catalogue.json").inputStream()

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { kv ->
                URLDecoder.decode(kv.substringBefore('='), StandardCharsets.UTF_8) to
                    URLDecoder.decode(kv.substringAfter('=', ""), StandardCharsets.UTF_8)
            }
    }
}

private fun JsonObject.list(key: String): List<JsonElement> = (this[key] as? JsonArray) ?: emptyList()
private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content
private fun JsonObject.num(key: String): Double = (this[key] as? JsonPrimitive)?.doubleOrNull ?: 0.0

/** Serves until the process ends (the server's thread keeps it running): port 8081 or the first argument. */
fun main(args: Array<String>) {
    val server = TmdbServer()
    server.start(args.firstOrNull()?.toIntOrNull() ?: 8081)
    println("TMDB stand-in (API v3) at ${server.baseUrl}, key nextv-stand-in-key")
}

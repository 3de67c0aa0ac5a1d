package moviedb

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The TMDB API client. Requests name their path with [setTmdbPath] and get the base address and
 * the key of the app's settings through [TmdbUrlBlock]; a refused key (401) or an unknown id (404)
 * throws.
 */
data class TmdbClient(
    val client: HttpClient = HttpClient(OkHttp) {
        expectSuccess = true
    },
)

package moviedb

import fr.selleren.domain.tmdb.api.TmdbRoute
import gh.AppPreferences
import injection.inject
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.encodedPath
import state.AppState

/** Sets the request's path under the API's base address (see [TmdbUrlBlock]). */
fun HttpRequestBuilder.setTmdbPath(path: String) {
    url.encodedPath = path
}

/**
 * Fills a TMDB request URL: the protocol, host, port and path of the base address in the settings
 * (AppPreferences.tmdb) before the request's path, the key (the current playlist's TMDB key, else
 * the app's), then [route]'s parameters. Passed to `HttpRequestBuilder.url { }`.
 */
class TmdbUrlBlock(private val route: TmdbRoute) : (URLBuilder, URLBuilder) -> Unit {
    private val preferences: AppPreferences by inject()
    private val appState: AppState by inject()

    override fun invoke(builder: URLBuilder, url: URLBuilder) {
        val base = Url(preferences.tmdb.baseUrl)
        builder.protocol = base.protocol
        builder.host = base.host
        builder.port = base.port
        builder.encodedPath = base.encodedPath.trimEnd('/') + "/" + builder.encodedPath.trimStart('/')
        // The current playlist's own key, else the app's.
        val apiKey = appState.selectedItem.value?.preferences?.tmDbKey.orEmpty().ifEmpty { preferences.tmdb.apiKey }
        if (apiKey.isNotEmpty()) builder.parameters.append(TmdbRoute.API_KEY, apiKey)
        for ((key, value) in route.parameters) {
            builder.parameters.append(key, value)
        }
    }
}

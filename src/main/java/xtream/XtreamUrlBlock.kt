package xtream

import fr.selleren.domain.entities.Server
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import model.Credentials

/**
 * Fills a request URL for [route]: the route's own URL for a [UrlRoute], otherwise [server]'s
 * protocol, host and port, the route path, then username and password before the route's
 * parameters. Passed to `HttpRequestBuilder.url { }`.
 */
class XtreamUrlBlock(
    private val server: Server,
    private val route: XtreamRoute,
    private val request: HttpRequestBuilder,
    private val credentials: Credentials,
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(builder: URLBuilder, url: URLBuilder) {
        if (route is UrlRoute) {
            builder.takeFrom(route.url)
            return
        }
        builder.protocol = server.protocol
        builder.host = server.host
        builder.port = server.port
        builder.encodedPath = route.path
        builder.parameters.append(PlayerApiRoute.USERNAME, credentials.userName)
        builder.parameters.append(PlayerApiRoute.PASSWORD, credentials.password)
        for ((key, value) in route.parameters) {
            builder.parameters.append(key, value)
        }
        // The panels answer JSON for player_api.php and XML for xmltv.php.
        request.headers.append("Accept", if (route.path == PlayerApiRoute.XMLTV) "application/xml" else "application/json")
    }
}

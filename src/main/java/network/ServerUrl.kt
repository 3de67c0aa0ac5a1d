package network

import io.ktor.http.URLProtocol
import io.ktor.http.Url

/** A server's address as the user types it: protocol, host and, when given, port. */
data class ServerUrl(val protocol: URLProtocol, val host: String, val port: Int?) {
    companion object {
        fun parse(text: String): ServerUrl {
            val url = Url(text.trim())
            return ServerUrl(url.protocol, url.host, url.specifiedPort.takeIf { it != 0 })
        }
    }
}

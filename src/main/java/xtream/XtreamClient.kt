package xtream

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The Xtream Codes API clients: [client] for the player_api.php answers, [downloadClient] for the
 * large catalogue and xmltv.php downloads written under [cacheDir].
 */
data class XtreamClient(
    val cacheDir: File,
    val client: HttpClient = HttpClient(OkHttp) {
        expectSuccess = true
        engine {
            config {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                followRedirects(true)
            }
        }
    },
    // Catalogues and EPG files can take minutes, so this client has no read timeout.
    val downloadClient: HttpClient = HttpClient(OkHttp) {
        expectSuccess = true
        engine {
            config {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(0, TimeUnit.SECONDS)
                followRedirects(true)
            }
        }
    },
)

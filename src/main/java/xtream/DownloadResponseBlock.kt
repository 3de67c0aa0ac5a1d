package xtream

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Streams the body of a download for [route] into [file] (overwriting it) and returns the file;
 * a non-2xx answer throws and leaves nothing behind. Passed to `HttpStatement.execute { }`.
 */
class DownloadResponseBlock(
    private val route: XtreamRoute,
    private val file: File,
) : suspend (HttpResponse) -> File {

    override suspend fun invoke(response: HttpResponse): File {
        if (!response.status.isSuccess()) {
            throw IOException("Download of ${route.path} failed: ${response.status}")
        }
        val channel = response.bodyAsChannel()
        return withContext(Dispatchers.IO) {
            try {
                channel.toInputStream().use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: Throwable) {
                file.delete()
                throw e
            }
            file
        }
    }
}

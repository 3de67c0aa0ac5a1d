/*
 * Reads a track's stream metadata and condenses it into a MetaData summary. Each call to getData
 * copies the injected OkHttpClient and gives the copy three interceptors, which run in the order
 * they are added: one adds headers, one optionally swaps the host for a resolved address and
 * retries once on 403, and one logs. ExoPlayer's MetadataRetriever then probes the track URL
 * through that client, and the coroutine suspends until its future completes. From the returned
 * track groups, the code picks the largest video format and the audio format with the most
 * channels, lists every audio and text format as tracks, and turns the width and channel count
 * into labels.
 */
package com.cydarex.apks.utils

import androidx.activity.toTrack
import app.AppHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MetadataRetriever
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.common.util.concurrent.MoreExecutors
import common.AppLogger
import common.AppPreferences
import fr.selleren.data.injection.buildGoogle
import fr.selleren.domain.entities.TrackItem
import kotlinx.coroutines.suspendCancellableCoroutine
import metadata.MetaData
import metadata.MovieDataSource
import network.ConfigBuilder
import okhttp3.Call
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.instance
import strings.StringDecryptor
import java.net.InetAddress
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MovieDataHelperAdapter : MovieDataSource {

    /**
     * Builds a fresh client on every call, so preference changes made between calls take effect on
     * the next probe. Errors from the metadata future are rethrown unwrapped.
     */
    override suspend fun getData(track: TrackItem): MetaData {
        // Both preference delegates are resolved lazily from the app's DI container. The
        // interceptors read them on each request rather than once per call.
        val preferences: AppPreferences by AppHolder.app.di.instance()
        val hostPreferences: AppPreferences by AppHolder.app.di.instance()
        val client: OkHttpClient by AppHolder.app.di.instance()
        // This resolver is used only by the second interceptor, and only when a DNS server is set
        // in preferences.
        val dns = buildGoogle(client)
        val builder = client.newBuilder()
        ConfigBuilder.configure(builder)
        // Connections themselves use system resolution. The custom resolver works by rewriting the
        // URL host to an IP literal, which the system resolver then passes through.
        builder.dns(Dns.SYSTEM)
        val interceptors = builder.interceptors()
        // Clears the interceptors copied from the injected client, so only the three below run on
        // this client. The injected client keeps its own list.
        interceptors.clear()
        // Adds the optional custom header and the original host header
        interceptors.add(Interceptor { chain ->
            val request = chain.request()
            val newBuilder = request.newBuilder()
            val enabled = preferences.customHeaderEnabled
            var headerValue = preferences.customHeaderValue
            // The header is added only when the feature is enabled and a value is stored. A stored
            // value with the flag off is dropped.
            if (headerValue == null || !enabled) {
                headerValue = null
            }
            if (headerValue != null) {
                newBuilder.header(
                    StringDecryptor.decrypt("ScKit-80ca6eb91332cef0cb4adb0b572e31de", "ScKit-9e0a924225e94d63"),
                    headerValue
                )
            }
            // Sends the request's current host in a header. Because this interceptor runs before
            // the host rewrite, that is still the original name.
            if (preferences.dnsServer != null && hostPreferences.forwardHost) {
                val host = request.url.host
                newBuilder.header(
                    StringDecryptor.decrypt(
                        "ScKit-834c472c22ffe33ff0bbb9ecdd0da7e3", "ScKit-9e0a924225e94d63"
                    ), host
                )
            }
            chain.proceed(newBuilder.build())
        })
        // Resolves the host through the custom DNS and retries with the original host header on 403
        interceptors.add(Interceptor { chain ->
            val request = chain.request()
            val newBuilder = request.newBuilder()
            val marker =
                StringDecryptor.decrypt("ScKit-407416828eb81b078b4224d0f05d9de2", "ScKit-86f50558280f90b1")
            // The substring match is case-sensitive.
            if (request.url.toString().contains(marker, false)) {
                newBuilder.header(
                    StringDecryptor.decrypt(
                        "ScKit-02378fa18abf528b8b6a818c8085e617", "ScKit-86f50558280f90b1"
                    ),
                    StringDecryptor.decrypt(
                        "ScKit-e8d462a2470c28dbc609546a575a6112", "ScKit-86f50558280f90b1"
                    )
                )
            }
            val build = newBuilder.build()
            // With no DNS server set, the request goes out with its host unchanged.
            if (preferences.dnsServer == null) {
                chain.proceed(build)
            } else {
                val originalHost = build.url.host
                val resolvedHost: String? = try {
                    // Addresses with a blank IP address are skipped. If the lookup fails or none
                    // remains, the error is logged and the original host is kept below, so the
                    // request still goes out.
                    val iterator = dns.lookup(originalHost).iterator()
                    var address: InetAddress
                    // Takes the first looked-up address whose text form is not blank. For a lookup
                    // returning [A, B] with A non-blank, A is used and B is ignored.
                    do {
                        if (!iterator.hasNext()) {
                            throw NoSuchElementException(
                                StringDecryptor.decrypt(
                                    "ScKit-3b025a7f235efaad126a70c14ee64cf0b541951f8bf8f1e7ad1480bbcdf3e9b50834f65a6e3e22da8a996ad16361a481245a42573e3167210836ec668bb1609e", "ScKit-86f50558280f90b1"
                                )
                            )
                        }
                        address = iterator.next()
                    } while (address.hostAddress.isNullOrBlank())
                    address.hostAddress
                } catch (th: Throwable) {
                    AppLogger.error(
                        message = StringDecryptor.decrypt(
                            "ScKit-d94c76ea507b25dec3035b78d5b2f9aa7ae207e26dd7002f5f29d8291124932a", "ScKit-86f50558280f90b1"
                        ),
                        throwable = th
                    )
                    null
                }
                // Falls back to the original host when resolution failed, so a lookup error never
                // blocks the request.
                val resolvedUrl = build.url.newBuilder().host(resolvedHost ?: originalHost).build()
                val resolvedBuilder = build.newBuilder()
                resolvedBuilder.url(resolvedUrl)
                val newRequest = resolvedBuilder.build()
                val response = chain.proceed(newRequest)
                // Closes the first response before proceeding again, which releases its
                // connection. Only one retry is made: it keeps the IP-based URL and adds a header
                // carrying the original host, and its response is returned whatever its code.
                if (response.code == 403) {
                    response.close()
                    val retryBuilder = newRequest.newBuilder()
                    retryBuilder.header(StringDecryptor.decrypt("ScKit-2f205166822149c6ebe7e09f25c8b917", "ScKit-86f50558280f90b1"), originalHost)
                    chain.proceed(retryBuilder.build())
                } else {
                    response
                }
            }
        })
        // Logs the request and the response, and the body of failed responses
        interceptors.add(Interceptor { chain ->
            val bodyPrefix = StringDecryptor.decrypt(
                "ScKit-1b8e40b6db0df695fb0655fca933700091b1c79a694272d45aef8c27332c361b", "ScKit-b3aaf083a4ee1027"
            )
            val request = chain.request()
            // Proceeds before logging, so the logged URL and headers are those produced by the
            // earlier interceptors, for example the IP-literal host.
            val proceed = chain.proceed(request)
            val urlLabel = StringDecryptor.decrypt(
                "ScKit-70eeb3a0207d5b401d5b0037dc97b381", "ScKit-b3aaf083a4ee1027"
            )
            val urlValue = "$urlLabel${request.url}"
            val tag =
                StringDecryptor.decrypt(
                    "ScKit-e18e2c8d509e96b7a962caa84dafa241", "ScKit-b3aaf083a4ee1027"
                )
            AppLogger.debug(tag, urlValue)
            val messagePrefix =
                StringDecryptor.decrypt(
                    "ScKit-7882956d6308f6b24d1c6bf07d94004ddff10b88782422af2c63324d5780e908", "ScKit-b3aaf083a4ee1027"
                )
            AppLogger.debug(tag, "$messagePrefix${request.headers}")
            AppLogger.debug(
                tag,
                "${
                    StringDecryptor.decrypt(
                        "ScKit-c4bf654abc9c7ebf904000e772e1de6fea7785b6d88edc1328fe1e4f82fe6592", "ScKit-b3aaf083a4ee1027"
                    )
                }${proceed.message}"
            )
            val code = proceed.code
            AppLogger.debug(
                tag,
                "${
                    StringDecryptor.decrypt(
                        "ScKit-5426145d4391d84199096a8c62b82d25", "ScKit-b3aaf083a4ee1027"
                    )
                }$code${
                    StringDecryptor.decrypt(
                        "ScKit-00de59c2849a1d39810d507aaef99d17", "ScKit-4d470e1dde08a196"
                    )
                }${request.url}"
            )
            // For error codes, peekBody buffers the body without consuming it, so ExoPlayer can
            // still read the response. A failure while logging is itself only logged, and the
            // response is still returned.
            if (code >= 400) {
                try {
                    val body = proceed.body!!
                    AppLogger.debug(tag, "$bodyPrefix${proceed.peekBody(Long.MAX_VALUE)}")
                } catch (e: Throwable) {
                    AppLogger.error(
                        message = StringDecryptor.decrypt(
                            "ScKit-07c6c9595df96f97010e4113473cbb73fccd0547352b3a2af27a0346af45d23b", "ScKit-4d470e1dde08a196"
                        ),
                        throwable = e
                    )
                }
            }
            proceed
        })
        builder.followRedirects(true)
        val httpClient = builder.build()
        // The media source factory opens every stream request through the configured client, so
        // all three interceptors apply to each probe.
        val mediaSourceFactory = DefaultMediaSourceFactory(
            OkHttpDataSource.Factory(Call.Factory { request -> httpClient.newCall(request) }),
            DefaultExtractorsFactory()
        )
        val mediaItemBuilder = MediaItem.Builder()
        val mediaItem = mediaItemBuilder.setUri(track.getUrl()).build()
        // Returns a future of the stream's track groups.
        val future = MetadataRetriever.retrieveMetadata(mediaSourceFactory, mediaItem)
        // Suspends until the metadata future completes
        val trackGroups: TrackGroupArray = if (future.isDone) {
            try {
                future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        } else {
            suspendCancellableCoroutine { continuation ->
                future.addListener({
                    try {
                        continuation.resume(future.get())
                    } catch (e: Throwable) {
                        val cause = e.cause ?: e
                        // A cancelled future cancels the coroutine instead of failing it.
                        if (e is CancellationException) {
                            continuation.cancel(cause)
                        } else {
                            continuation.resumeWithException(cause)
                        }
                    }
                }, MoreExecutors.directExecutor())
                // Cancelling the coroutine cancels the future without interrupting a running
                // probe.
                continuation.invokeOnCancellation { future.cancel(false) }
            }
        }

        // Chooses the video format with the largest pixel area across all video groups. For
        // example, 1920x1080 (2,073,600) wins over 1280x720 (921,600). The result is null when the
        // stream has no video.
        val format = (0 until trackGroups.length).map { trackGroups.get(it) }
            .filter { it.type == C.TRACK_TYPE_VIDEO }
            .flatMap { group -> (0 until group.length).map { group.getFormat(it) } }
            .maxByOrNull { it.width * it.height }

        // Chooses the audio format with the most channels. On a tie, the first one found wins.
        // This format only feeds the channel label below.
        val trackGroup = (0 until trackGroups.length).map { trackGroups.get(it) }
            .filter { it.type == C.TRACK_TYPE_AUDIO }
            .flatMap { group -> (0 until group.length).map { group.getFormat(it) } }
            .maxByOrNull { it.channelCount }

        // Lists every audio format from every audio group, in group order, converted to TrackItem
        // values.
        val audioTracks = (0 until trackGroups.length).map { trackGroups.get(it) }
            .filter { it.type == C.TRACK_TYPE_AUDIO }
            .flatMap { group -> (0 until group.length).map { group.getFormat(it) } }
            .map { it.toTrack() }

        val subtitleTracks = (0 until trackGroups.length).map { trackGroups.get(it) }
            .filter { it.type == C.TRACK_TYPE_TEXT }
            .flatMap { group -> (0 until group.length).map { group.getFormat(it) } }
            .map { it.toTrack() }

        // Only channel counts 1, 2, 6, 7 and 8 get a label. Any other count, including an unknown
        // one, gives null.
        val audioCodecs = trackGroup?.let {
            when (it.channelCount) {
                1 -> StringDecryptor.decrypt("ScKit-92b164f65d37f3bf9f98534ae9e815ee", "ScKit-f0e6e76857391496")
                2 -> StringDecryptor.decrypt("ScKit-273d301e2df9183aad055427f80b9186", "ScKit-f0e6e76857391496")
                6 -> StringDecryptor.decrypt("ScKit-435e308b89cd08519b3d63c6914139f3", "ScKit-f0e6e76857391496")
                7 -> StringDecryptor.decrypt("ScKit-2bf064d2fadf3c6cb5dbb6184f20e81c", "ScKit-f0e6e76857391496")
                8 -> StringDecryptor.decrypt("ScKit-0716bf1db7abfc63b3c027fb42164fd2", "ScKit-f0e6e76857391496")
                else -> null
            }
        }
        return MetaData(
            track.id,
            format?.let { videoFormat ->
                val width = videoFormat.width
                // Known widths map to fixed labels. Any other width at or above 720 uses the
                // height, so 2560x1440 gives "1440P". A width of Format.NO_VALUE (-1) falls into
                // the first branch.
                if (width < 720) {
                    StringDecryptor.decrypt("ScKit-82308e099cc4d9ecd37bc83baa0415fd", "ScKit-0499f652b5a6bb5d")
                } else if (width.toLong() == 1280L) {
                    StringDecryptor.decrypt("ScKit-1fd22b5f226e9bf431c1eb78e5f37e78", "ScKit-f0e6e76857391496")
                } else if (width.toLong() == 1920L) {
                    StringDecryptor.decrypt("ScKit-7009149604e3655b93e95f9c333bc0ae", "ScKit-0499f652b5a6bb5d")
                } else if (width.toLong() == 1440L || width.toLong() == 1444L) {
                    StringDecryptor.decrypt("ScKit-4282d0701ec22f546256b86d7f87f1ec", "ScKit-0499f652b5a6bb5d")
                } else if (width.toLong() == 3840L) {
                    StringDecryptor.decrypt("ScKit-82b4a604c4951f8525232759f09e4aa5", "ScKit-0499f652b5a6bb5d")
                } else {
                    "${videoFormat.height}P"
                }
            },
            format?.let {
                // A frame rate of -1.0f is Format.NO_VALUE and is reported as null.
                val frameRate = it.frameRate
                if (frameRate == -1.0f) null else frameRate
            },
            audioCodecs,
            audioTracks,
            subtitleTracks
        )
    }
}

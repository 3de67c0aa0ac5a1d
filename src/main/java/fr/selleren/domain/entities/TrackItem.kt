/*
 * A data class that carries one playable entry with its metadata and serves it as Identifiable,
 * Playable and VodItem. Most interface members are getters that read a stored field under another
 * name: playback from status, image from streamUrl, addedAt from trackId and duration from length.
 * No getter caches a result, so each read recomputes it. categoryId is the exception that reaches
 * outside the object: on every read it fetches DataStore from the AppHolder DI container, asks for
 * the category ids recorded for this class and id, and returns the first of them, or -1 if there
 * are none.
 */
package fr.selleren.domain.entities

import datetime.Timestamp
import media.Playback
import model.Album
import model.Artist
import model.Genre
import model.Identifiable
import model.Quality
import model.Status
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import yg.WatchedEntry
import dh.DataStore
import models.MediaInfo
import org.kodein.di.direct
import org.kodein.di.instance
import zg.AppHolder
import strings.StringDecryptor
import text.TextValue

// ════════════════════════════════════════════════════════════════════════════
// ENTITÉS MÉTIER
// ════════════════════════════════════════════════════════════════════════════

/**
 * Playable track with its metadata
 */
data class TrackItem(
    override val id: Long,
    val trackId: Timestamp,
    val length: Long,
    override val name: String,
    val artist: Artist?,
    val album: Album,
    override val rating: Double?,
    val artwork: Timestamp?,
    val cached: Boolean,
    val lyrics: TextValue?,
    val genre: Genre?,
    val checksum: String?,
    val streamUrl: String?,
    val description: String?,
    val copyright: String?,
    override val format: String,
    val quality: Quality?,
    val downloaded: Boolean,
    val explicit: Boolean,
    val extra: Timestamp?,
    val timestamp: Long?,
    val status: Status?,
) : Identifiable, Playable, VodItem {
    /** Where the movie was left, if it was played. */
    val playback: Playback? get() = status

    /** What the player is told the movie is by. */
    val ref: Artist? get() = artist

    /**
     * Passes playback into the generated copy as status and keeps every other field. Because this
     * overload takes only one parameter, a call such as copy(status = x) still goes to the
     * generated copy.
     */
    fun copy(playback: Playback?): TrackItem = copy(status = playback)

    /** The last playback of this movie; null when it was never played. */
    val progress: WatchedEntry? get() = watchedEntry(playback)

    /**
     * True exactly when watchedEntry, given the current playback, returns non-null. The check runs
     * again on every read, so a copy made with a new playback can give a different answer.
     */
    override val active: Boolean get() = progress != null

    /**
     * A null description gives null details. Otherwise the description becomes the third argument
     * and the first two arguments are null.
     */
    override val details: VodDetails? get() = description?.let { VodDetails(null, null, it) }

    /**
     * length is read as milliseconds. For example, 5400000 gives 90 minutes. Zero or a negative
     * length gives null rather than a zero or negative Duration.
     */
    override val duration: Duration? get() = length.takeIf { it > 0 }?.milliseconds

    /** The poster, which the playlist's movie list gives in this field. */
    override val image: String? get() = streamUrl

    /**
     * Converts trackId to epoch milliseconds and then to a kotlinx Instant. Any precision below
     * one millisecond is lost in this step.
     */
    override val addedAt: kotlinx.datetime.Instant get() = kotlinx.datetime.Instant.fromEpochMilliseconds(trackId.toEpochMilli())

    /** The category the playlist lists the movie in. */
    override val categoryId: Long
        get() = AppHolder.appComponent.di.direct.instance<DataStore>().categoryIdsOf(TrackItem::class.java, id).firstOrNull() ?: -1

    /** What the playlist says of the stream's picture; its movie list gives nothing of it. */
    val mediaInfo: MediaInfo? get() = null

    /**
     * Suspends only as long as getUrl does and returns its result unchanged. Nothing is stored, so
     * each call fetches the URL again.
     */
    suspend fun playUrl(): String = getUrl()

    /**
     * Replaces the generated toString by appending all 22 constructor fields in declaration order,
     * with decrypted separators between them and ')' at the end. Null fields are appended as
     * "null". The separators are decrypted again on each call, using two different key arguments.
     */
    override fun toString(): String =
        StringBuilder(StringDecryptor.decrypt("ScKit-f15c9489a2b6d056ce425db3725b00bb", "ScKit-14c73799144966d7"))
            .append(id)
            .append(StringDecryptor.decrypt("ScKit-dec7fe64f768108258c846f944034716d8e78c05fd0ff04cc910a6567f6ce2ba", "ScKit-14c73799144966d7"))
            .append(trackId)
            .append(StringDecryptor.decrypt("ScKit-32ade6e1c85ea960faf3159e173f0cdc", "ScKit-14c73799144966d7"))
            .append(length)
            .append(StringDecryptor.decrypt("ScKit-f99196f436cc569739afb1c1d9a3fa5f", "ScKit-14c73799144966d7"))
            .append(name)
            .append(StringDecryptor.decrypt("ScKit-3639ed382011c6ff49e1f63dfa7d2ed0", "ScKit-14c73799144966d7"))
            .append(artist)
            .append(StringDecryptor.decrypt("ScKit-30f3fd6ec1aff658798c707f9bdb46f9", "ScKit-14c73799144966d7"))
            .append(album)
            .append(StringDecryptor.decrypt("ScKit-463f824571021e96bdae89c5795b92e8", "ScKit-14c73799144966d7"))
            .append(rating)
            .append(StringDecryptor.decrypt("ScKit-8e43b81a6712c5ee9dc9797f4ead1262", "ScKit-14c73799144966d7"))
            .append(artwork)
            .append(StringDecryptor.decrypt("ScKit-7c9f3eef6bb49bb472087a92f9752029", "ScKit-14c73799144966d7"))
            .append(cached)
            .append(StringDecryptor.decrypt("ScKit-1cdf397a9352c420f96a7036145c8370", "ScKit-14c73799144966d7"))
            .append(lyrics)
            .append(StringDecryptor.decrypt("ScKit-9fcf080a0bf61754ad4b22ba518276a0", "ScKit-14c73799144966d7"))
            .append(genre)
            .append(StringDecryptor.decrypt("ScKit-eee96c2acf87f3bf82763b7f3783e47c", "ScKit-ea2a5afe06ab80b9"))
            .append(checksum)
            .append(StringDecryptor.decrypt("ScKit-ee087caa677f093961c6f297939fa18a", "ScKit-ea2a5afe06ab80b9"))
            .append(streamUrl)
            .append(StringDecryptor.decrypt("ScKit-d8f35d294e930ebea4b4b2ae7a2af43c", "ScKit-ea2a5afe06ab80b9"))
            .append(description)
            .append(StringDecryptor.decrypt("ScKit-7803c8b0b9d4286c689a70df76038d71", "ScKit-ea2a5afe06ab80b9"))
            .append(copyright)
            .append(StringDecryptor.decrypt("ScKit-d710ef1758092b066e7cc2f04ea445da", "ScKit-ea2a5afe06ab80b9"))
            .append(format)
            .append(StringDecryptor.decrypt("ScKit-edb49955db02f79a6470d7f20b484ec6", "ScKit-ea2a5afe06ab80b9"))
            .append(quality)
            .append(StringDecryptor.decrypt("ScKit-104ef6fe79ed081702c15dbb0142bf7c", "ScKit-ea2a5afe06ab80b9"))
            .append(downloaded)
            .append(StringDecryptor.decrypt("ScKit-4169a0d836e031d735f0e5e5bf6eb03b", "ScKit-ea2a5afe06ab80b9"))
            .append(explicit)
            .append(StringDecryptor.decrypt("ScKit-e57560a3e0a1a9d50b73e10d448991f7111d9dfaa024df55978e30b5c8da220d", "ScKit-ea2a5afe06ab80b9"))
            .append(extra)
            .append(StringDecryptor.decrypt("ScKit-044d975fcd370af10ed674abf7ed898b", "ScKit-ea2a5afe06ab80b9"))
            .append(timestamp)
            .append(StringDecryptor.decrypt("ScKit-6b123f954e1f8d72a81fcec4bd2550fc", "ScKit-ea2a5afe06ab80b9"))
            .append(status)
            .append(')')
            .toString()
}

package fr.selleren.domain.entities

import datetime.Timestamp as LocalDateTime
import media.Playback
import yg.Creator
import yg.EpisodeStatus
import yg.WatchedEntry
import zl.TextValue

/**
 * Unlike MediaTrack, format is a constructor field here, so it takes part in equals, hashCode and
 * copy.
 */
data class MediaEpisode(
    override val id: Long,
    val show: Creator?,
    val publisher: LocalDateTime,
    val seriesId: Long,
    val episodeNumber: Long,
    val seasonNumber: Long,
    val title: String?,
    val description: String?,
    val audioUrl: String?,
    val imageUrl: String?,
    val chapters: TextValue?,
    val rating: Double?,
    val status: EpisodeStatus?,
    override val format: String
) : Playable {
    /** Where the episode was left, if it was played. */
    val playback: Playback? get() = status

    fun copy(playback: Playback?): MediaEpisode = copy(status = playback)

    /** The last playback of this episode; null when it was never played. */
    val progress: WatchedEntry? get() = watchedEntry(playback)

    // The episode under the names of its quick actions.
    val watchProgress: WatchedEntry? get() = progress
    val plot: String? get() = description
    val image: String? get() = imageUrl

    suspend fun resolveStreamUrl(): String = getUrl()
}

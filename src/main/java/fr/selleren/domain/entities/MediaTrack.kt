package fr.selleren.domain.entities

import yg.Album
import yg.Channel
import yg.Creator
import yg.Identifiable
import yg.TrackItem

data class MediaTrack(
    override val id: Long,
    val album: Album?,
    val explicit: Boolean,
    val artist: Creator?,
    val durationMs: Long,
    val title: String?,
    val trackNumber: Long,
    val subtitle: String?,
    val url: String?,
    val lyrics: Channel?,
    val downloaded: Boolean,
    val addedAt: Long
) : Identifiable, TrackItem, Playable {
    /**
     * Computed rather than a constructor field, so format is always empty and is left out of
     * equals and copy.
     */
    override val format: String get() = ""

    // Always throws.
    override fun toAlbum(): Album = throw NullPointerException()
}

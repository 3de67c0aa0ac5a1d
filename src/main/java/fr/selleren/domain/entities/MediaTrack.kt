package fr.selleren.domain.entities

import ah.CategoryRepository
import ah.ChannelRepository
import dh.DataStore
import fr.selleren.domain.utils.findContainingOrNull
import injection.inject
import yg.Album
import yg.Category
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

    /** What the channel is showing now, from its programme guide. */
    val description: String? get() = lyrics?.description

    /** The live category that the channel's playlist lists it in. */
    val group: Category?
        get() {
            val store: DataStore by inject()
            val playlists: CategoryRepository by inject()
            val categories: ChannelRepository by inject()
            val playlist = id.findContainingOrNull(playlists.getAll()) ?: return null
            val ids = store.categoryIdsOf(MediaTrack::class.java, id)
            return categories.findCategories(Category.CategoryKey.Live, playlist).firstOrNull { it.id in ids }
        }

    /** The channel's key in the programme guide (the server's epg_channel_id), and its name. */
    val tvgId: String? get() = url
    val name: String? get() = title

    /** The channel under another name shown (its title). */
    fun copy(displayName: String?) = copy(title = displayName)

    // Always throws.
    override fun toAlbum(): Album = throw NullPointerException()

    /** The id of the channel's live category (-1 when none lists it). */
    val categoryId: Long get() = group?.id ?: -1L

    /** The catch-up as the programme's quick actions read it: whether the server keeps the archive, for how many days. */
    val catchupEnabled: Boolean get() = downloaded
    val catchupDays: Long get() = addedAt

    /** The channel's logo (the server's stream icon). */
    val logo: String? get() = subtitle
}

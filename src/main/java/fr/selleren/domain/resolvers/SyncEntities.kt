/*
 * Plain immutable data classes, nested in one holder class, describe a user's synchronised state.
 * Devices, playlists, favourites, pending entries and groups are all gathered under User, while
 * UpdateData pairs a list of installed playlist strings with a generic list of items.
 */
package fr.selleren.domain.resolvers

import java.time.Instant

class SyncEntities {

    data class Device(
        val id: String,
        val name: String,
        val customName: String,
        val firstSeenDate: Instant,
        val lastSeenDate: Instant,
        val isAllowed: Boolean,
        val platform: Platform
    )

    data class Playlist(
        val id: String,
        val name: String,
        val url: String,
        val addDate: Instant,
        val lastModificationDate: Instant
    )

    /**
     * Favourites and pending entries point at content through a playlist string, a ContentType and
     * a numeric contentId, not through object references.
     */
    data class FavoriteContent(
        val playlist: String,
        val isFavorite: Boolean,
        val date: Instant,
        val type: ContentType,
        val contentId: Long
    )

    /**
     * Pending entries add an episodeId and a position given both as a percent Float and in
     * milliseconds.
     */
    data class PendingContent(
        val playlist: String,
        val date: Instant,
        val isDeleted: Boolean,
        val type: ContentType,
        val contentId: Long,
        val episodeId: Long,
        val percent: Float,
        val positionInMilliseconds: Long
    )

    /**
     * Groups and their items carry isDeleted and isRemoved flags, so an entry can be marked gone
     * while it is still present in a list.
     */
    data class Group(
        val id: String,
        val name: String,
        val type: ContentType,
        val creationDate: Instant,
        val lastModificationDate: Instant,
        val items: List<ItemInGroup>,
        val isDeleted: Boolean
    )

    data class ItemInGroup(
        val id: Long,
        val playlist: String,
        val date: Instant,
        val isRemoved: Boolean
    )

    /**
     * Deleted and disabled playlists are held as plain string lists, kept apart from the Playlist
     * objects.
     */
    data class User(
        val uid: String,
        val devices: List<Device>,
        val playlists: List<Playlist>,
        val deletedPlaylists: List<String>,
        val disabledPlaylists: List<String>,
        val favorites: List<FavoriteContent>,
        val pending: List<PendingContent>,
        val groups: List<Group>
    )

    data class UpdateData<T>(
        val installedPlaylists: List<String>,
        val items: List<T>
    )

    /** The kind of device a user signed in from. */
    enum class Platform { AndroidTv, Android, Ios, Web }

    /** The kind of content an entry refers to. */
    enum class ContentType { Live, Movie, Series }
}

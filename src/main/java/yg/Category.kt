package yg

import datetime.Timestamp

/** A row of channels: a category of the playlist or a group (favourites, custom groups …). */
sealed interface ChannelSet {
    val id: Long
    val key: Any
    val name: String
}

/** A content category of a playlist; its id lies in the playlist's id range. */
data class Category(
    override val id: Long,
    override val name: String,
    override val key: CategoryKey,
    val hidden: Boolean = false,
    /** Whether the filter screen keeps the category. */
    val isSelected: Boolean = !hidden,
) : ChannelSet {
    enum class CategoryKey { Live, Movies, Series }

    /** The name, as the rows and hero show it. */
    val title: String get() = name

    /** The same, as the groups list shows it. */
    val categoryName: String get() = name

    // The same kinds under the names that the player and its routes use.
    typealias Key = CategoryKey
    typealias Type = CategoryKey
    typealias KCompose = CategoryKey

    /** The names of the settings screens: whether it is shown, whether the user hid it. */
    val enabled: Boolean get() = !hidden
    val selected: Boolean get() = hidden
}

data class ChannelGroupEntry(
    override val key: ChannelGroupKey,
    override val name: String,
    val updatedAt: Timestamp,
    val hidden: Boolean,
) : ChannelSet {
    override val id: Long get() = key.hashCode().toLong()

    /** A group made at [updatedAt], as the groups dialog makes it. */
    constructor(key: ChannelGroupKey, name: String, updatedAt: kotlinx.datetime.Instant, hidden: Boolean) :
        this(key, name, Timestamp(java.time.Instant.ofEpochMilli(updatedAt.toEpochMilliseconds())), hidden)
}

sealed interface ChannelGroupKey {
    fun asString(): String

    /** A group that the user made, under its id. */
    data class Custom(val id: String) : ChannelGroupKey {
        override fun asString(): String = id
    }

    /** A group kept from an earlier version of the app, under its old id. */
    data class Legacy(val legacyId: String) : ChannelGroupKey {
        override fun asString(): String = legacyId
    }

    /** The groups that the app fills by itself. */
    enum class Kind : ChannelGroupKey {
        Favorites, RecentlyAdded, RecentlyWatched;

        override fun asString(): String = name
    }

    // The same keys under the names that the catch-up screens use.
    typealias Id = Custom
    typealias Predefined = Kind
}

/** A series of a playlist. */
data class Series(
    override val id: Long,
    val name: String,
    val categoryId: Long,
    val cover: String? = null,
    val plot: String? = null,
    val hidden: Boolean = false,
    /** Where the user is in the series; null when it was never played. */
    val watchState: WatchState? = null,
) : model.Identifiable {
    // The series under the names of the episode quick actions (media.Category).
    val title: String get() = name

    /** The playlist's series list gives the whole of what is known of it. */
    val isLoaded: Boolean get() = true
    val artwork: fr.selleren.domain.entities.Images? get() = cover?.let { fr.selleren.domain.entities.Images(it, it) }
}

/** When a series was last played. */
data class WatchState(val updatedAt: Timestamp)

/** One viewing of a channel: where it was left and when. */
data class WatchedEntry(
    val id: Long,
    val position: Double,
    val watchedAt: Timestamp,
    val duration: kotlin.time.Duration,
    val segment: String?,
    val track: String?,
)

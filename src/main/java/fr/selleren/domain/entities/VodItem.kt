package fr.selleren.domain.entities

import kotlin.time.Duration
import kotlinx.datetime.Instant
import media.Playback
import model.Identifiable
import yg.WatchedEntry

/**
 * A movie or a series, as the VOD screens list it. The media.SettingItem and models.SettingItem
 * names in the code point here.
 */
sealed interface VodItem : Identifiable {
    override val id: Long
    val name: String
    val rating: Double?
    val image: String?

    /** What is known of the item beyond its name; null until it has details. */
    val details: VodDetails? get() = null

    /** Whether the item is being watched: its secondary text shows only then. */
    val active: Boolean get() = false
    val releaseDate: Instant? get() = null
    val badge: String? get() = null
    val duration: Duration? get() = null
    val heading: Heading get() = Heading(name, null)

    fun hasDetails(): Boolean = details != null
}

data class VodDetails(val primaryText: String?, val secondaryText: String?, val description: String?)

data class Heading(val title: String?, val subtitle: String?)

/** A series with its episodes, as the home tab lists it (fr.selleren.domain.resolvers.utils.SeriesEpisodes). */
data class SeriesEntry(val series: yg.Series, val episodes: List<MediaEpisode> = emptyList()) : VodItem {
    override val id: Long get() = series.id
    override val name: String get() = series.name
    override val rating: Double? get() = null
    override val image: String? get() = series.cover
    override val details: VodDetails? get() = series.plot?.let { VodDetails(null, null, it) }
}

/** When and how far an item was last played, as the watch history gives it; null when never. */
internal fun watchedEntry(playback: Playback?): WatchedEntry? =
    playback?.let { WatchedEntry(it.id, it.progress, it.updatedAt, it.position, null, null) }

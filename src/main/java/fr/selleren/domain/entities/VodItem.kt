package fr.selleren.domain.entities

import datetime.LocalDateTime2
import dh.DataStore
import injection.inject
import kotlin.time.Duration
import kotlinx.datetime.Instant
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

/** A series with its episodes, as the home tab lists it. */
data class SeriesEntry(val series: yg.Series, val episodes: List<MediaEpisode> = emptyList()) : VodItem {
    override val id: Long get() = series.id
    override val name: String get() = series.name
    override val rating: Double? get() = null
    override val image: String? get() = series.cover
    override val details: VodDetails? get() = series.plot?.let { VodDetails(null, null, it) }
}

/** The last playback of the item [id], as the store keeps it; null when it was never played. */
internal fun watchedEntry(id: Long): WatchedEntry? {
    val store: DataStore by inject()
    return store.watchedAt(id)?.let {
        WatchedEntry(id, 0.0, LocalDateTime2(java.time.Instant.ofEpochMilli(it)), Duration.ZERO, null, null)
    }
}

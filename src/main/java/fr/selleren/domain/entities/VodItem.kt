package fr.selleren.domain.entities

import fr.selleren.data.realm.entities.RealmFavorite
import fr.selleren.data.realm.entities.RealmMovieUserData
import fr.selleren.data.realm.entities.RealmSeriesUserData
import injection.inject
import kotlin.time.Duration
import kotlinx.datetime.Instant
import media.Playback
import model.Identifiable
import realmdb.RealmDatabase
import realmdb.equalTo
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

    // What the details page reads of an item (vod_details.buildRows).
    val categoryId: Long get() = -1
    val titles: Titles get() = Titles(details?.primaryText, details?.secondaryText)
    val voteAverage: Double? get() = rating
    val overview: String? get() = details?.description
    val images: Images? get() = image?.let { Images(it, it) }
    /** Whether the user keeps the item in the favourites: its user data in Realm, which the favourites lists read. */
    val favorite: Favorite? get() = userFavorite(this)?.let { Favorite(!it.hidden) }
    val trailerUrl: String? get() = null
    val addedAt: Instant get() = Instant.fromEpochMilliseconds(0)

    fun isAvailable(): Boolean = true

    fun isLocked(): Boolean = false

    // Whether the item is known in full, as the quick actions ask it.
    val hasDetails: Boolean get() = hasDetails()
    val isLoaded: Boolean get() = hasDetails()
}

data class Titles(val primary: String?, val secondary: String?)

/** The item's pictures; with no wider picture known, the backdrop is the poster. */
data class Images(val poster: String?, val backdrop: String?)

data class Favorite(val isFavorite: Boolean)

data class VodDetails(val primaryText: String?, val secondaryText: String?, val description: String?)

data class Heading(val title: String?, val subtitle: String?)

/** A series with its episodes, as the home tab lists it (EpisodeSource.getSeries: in season and episode order). */
data class SeriesEntry(val series: yg.Series, val episodes: List<MediaEpisode> = emptyList()) : VodItem {
    override val id: Long get() = series.id
    override val name: String get() = series.name
    override val rating: Double? get() = null
    override val image: String? get() = series.cover
    override val details: VodDetails? get() = series.plot?.let { VodDetails(null, null, it) }
    override val categoryId: Long get() = series.categoryId

    /** The numbers of the seasons that have episodes, in order. */
    val seasons: List<Long> get() = episodes.map { it.seasonNumber }.distinct()
}

/** The favourite that the user data in Realm keeps for [item] (MovieResolver and SeriesResolver.getFavorites read it there). */
internal fun userFavorite(item: VodItem): RealmFavorite? {
    val database: RealmDatabase by inject()
    return when (item) {
        is TrackItem -> database.realm.where(RealmMovieUserData::class.java).equalTo(RealmMovieUserData::id, item.id).findFirst()?.favorite
        is SeriesEntry -> database.realm.where(RealmSeriesUserData::class.java).equalTo(RealmSeriesUserData::id, item.id).findFirst()?.favorite
    }
}

/** When and how far an item was last played, as the watch history gives it; null when never. */
internal fun watchedEntry(playback: Playback?): WatchedEntry? =
    playback?.let { WatchedEntry(it.id, it.progress, it.updatedAt, it.position, null, null) }

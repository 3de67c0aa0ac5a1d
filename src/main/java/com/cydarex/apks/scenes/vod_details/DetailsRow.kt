package com.cydarex.apks.scenes.vod_details

import details.TrackMetaData
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.TmdbActor
import kotlin.time.Duration
import kotlinx.datetime.Instant
import yg.WatchedEntry

/** One row of the details page, as buildRows makes them. */
sealed interface DetailsRow {
    data class Header(
        val title: String,
        val subtitle: String?,
        val rating: Double?,
        val description: String?,
        val duration: Duration?,
        val releaseDate: Instant?,
        val buttons: List<DetailsKey>,
        val backdrop: String?,
        val tags: List<String>,
    ) : DetailsRow

    data class Cast(val actors: List<TmdbActor>) : DetailsRow

    /** A row of the playlists' titles. */
    sealed interface Vods : DetailsRow {
        val items: List<VodItem>

        data class Similar(override val items: List<VodItem>) : Vods
        data class Related(override val items: List<VodItem>) : Vods
    }

    /** When the item was added, and what the probe found of its stream. */
    data class Info(val addedAt: String, val meta: TrackMetaData?) : DetailsRow
}

/** When the entry was last watched. */
internal val WatchedEntry.updatedAt: Long get() = watchedAt.toEpochMilli()

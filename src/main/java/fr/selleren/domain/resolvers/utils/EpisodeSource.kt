/*
 * Serves a series' episodes from the store, or, when none are stored or a refresh is asked,
 * downloads them with get_series_info from the server of the playlist whose id range holds the
 * series id. Downloaded episodes get global ids and are put in the store with the series id as
 * their only category, which is how getSeries finds them again. getSeries returns them sorted by
 * season, then episode.
 */
package fr.selleren.domain.resolvers.utils

import ah.CategoryRepository
import ch.PageRange
import datetime.Timestamp
import dh.DataStore
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.utils.findContainingOrNull
import fr.selleren.domain.utils.minusRangeStart
import fr.selleren.domain.utils.plusRangeStart
import injection.inject
import java.time.Instant
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import xtream.XtreamClient
import xtream.SeriesInfoRoute
import xtream.request
import yg.Series
import zl.TextValue

/**
 * The episodes of the playlists' series, read from the series' IPTV server (get_series_info) and
 * kept in the store under the series id.
 */
class EpisodeSource(private val store: DataStore) {
    private val storage: XtreamClient by inject()
    private val playlists: CategoryRepository by inject()

    suspend fun getEpisode(id: Long): MediaEpisode =
        store.get(MediaEpisode::class.java, id) ?: throw NoSuchElementException("episode $id")

    suspend fun getSeries(seriesId: Long, forceRefresh: Boolean): SeriesEntry {
        // The series must already be in the store, from the series list import, or this throws.
        val series = store.get(Series::class.java, seriesId) ?: throw NoSuchElementException("series $seriesId")
        val stored = store.byCategory(MediaEpisode::class.java, seriesId, PageRange.DEFAULT)
        // A download replaces the stored list only in this answer; stored episodes missing from
        // the new answer stay in the store.
        val episodes = if (stored.isEmpty() || forceRefresh) download(seriesId) else stored
        // Episode 10 of season 1 comes before episode 2 of season 2.
        return SeriesEntry(series, episodes.sortedWith(compareBy({ it.seasonNumber }, { it.episodeNumber })))
    }

    private suspend fun download(seriesId: Long): List<MediaEpisode> {
        // Series 20,000,007 belongs to playlist 2, and minusRangeStart turns it back into the
        // server's id 7.
        val playlist = seriesId.findContainingOrNull(playlists.getAll()) ?: throw NoSuchElementException("series $seriesId")
        val info = storage.request(SeriesInfoRoute(seriesId.minusRangeStart(playlist)), requireNotNull(playlist.account))
        // An answer that isn't an object, or has no "episodes" object, gives an empty list and
        // stores nothing.
        val seasons = (info as? JsonObject)?.get("episodes") as? JsonObject ?: return emptyList()
        // Episodes are grouped under season keys; a key that isn't a number makes toLong throw.
        return seasons.flatMap { (season, list) ->
            list.jsonArray.map { it.jsonObject }.map { json ->
                val details = json["info"] as? JsonObject
                // An episode without an id throws and ends the whole download.
                val id = plusRangeStart(json.string("id")!!.toLong(), playlist)
                MediaEpisode(
                    id, null, Timestamp(Instant.ofEpochSecond(json.string("added")?.toLongOrNull() ?: 0L)),
                    seriesId, json.string("episode_num")?.toLongOrNull() ?: 0L, season.toLong(),
                    json.string("title"), details?.string("plot"), null, details?.string("movie_image"),
                    details?.string("duration_secs")?.toLongOrNull()?.let { TextValue(it.seconds) },
                    details?.string("rating")?.toDoubleOrNull(),
                    // A refresh keeps where the episode was left.
                    store.get(MediaEpisode::class.java, id)?.status,
                    json.string("container_extension").orEmpty(),
                ).also { store.put(MediaEpisode::class.java, id, it, setOf(seriesId)) }
            }
        }
    }

    /**
     * Numbers and strings both come back as text; an object or array under the key makes
     * jsonPrimitive throw.
     */
    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.content
}

package dh

import ch.PageRange
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.TrackItem
import java.util.concurrent.ConcurrentHashMap

/**
 * The local copy of the playlists' content, filled by the sync and read by the resolvers. Items
 * are kept per type under their global id (playlist id × 10,000,000 + stream id), with the ids of
 * the categories they are listed in. storage.DataStore points here.
 */
class DataStore {
    class Entry(val item: Any, val categoryIds: Set<Long>, val addedAt: Long, val tmdbId: Long? = null)

    private val entries = ConcurrentHashMap<Class<*>, ConcurrentHashMap<Long, Entry>>()

    /** Epoch milliseconds of the last playback of each item id. */
    private val watched = ConcurrentHashMap<Long, Long>()

    private fun table(type: Class<*>) = entries.getOrPut(type) { ConcurrentHashMap() }

    fun <T : Any> put(type: Class<T>, id: Long, item: T, categoryIds: Set<Long> = emptySet(), addedAt: Long = System.currentTimeMillis(), tmdbId: Long? = null) {
        val table = table(type)
        // An update keeps the categories, the date the item was first added and its TMDB id.
        val previous = table[id]
        table[id] = Entry(item, categoryIds.ifEmpty { previous?.categoryIds ?: emptySet() }, previous?.addedAt ?: addedAt, tmdbId ?: previous?.tmdbId)
    }

    fun <T : Any> remove(type: Class<T>, id: Long) {
        table(type).remove(id)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>, id: Long): T? = table(type)[id]?.item as T?

    /** Items listed in the category, in id order. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> byCategory(type: Class<T>, categoryId: Long, range: PageRange): List<T> =
        range.applyTo(table(type).entries.filter { categoryId in it.value.categoryIds }.sortedBy { it.key }.map { it.value.item as T })

    /** Items whose id lies in [ids] (one playlist's range), in id order. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> inRange(type: Class<T>, ids: LongRange, range: PageRange): List<T> =
        range.applyTo(table(type).entries.filter { it.key in ids }.sortedBy { it.key }.map { it.value.item as T })

    /** The item that TMDB knows under [tmdbId]; of several playlists that have it, the first. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> findByTmdbId(type: Class<T>, tmdbId: Long): T? =
        table(type).entries.filter { it.value.tmdbId == tmdbId }.minByOrNull { it.key }?.value?.item as T?

    /** Items played at least once, the most recently played first. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> watched(type: Class<T>, range: PageRange): List<T> {
        val table = table(type)
        return range.applyTo(
            watched.entries.sortedByDescending { it.value }.mapNotNull { table[it.key]?.item as T? }
        )
    }

    /** Epoch milliseconds when the item was first stored, or null when it is not stored. */
    fun <T : Any> addedAt(type: Class<T>, id: Long): Long? = table(type)[id]?.addedAt

    fun markWatched(id: Long, at: Long = System.currentTimeMillis()) {
        watched[id] = at
    }

    /** Forgets the playbacks of the items of one type. */
    fun <T : Any> clearWatched(type: Class<T>) {
        watched.keys.removeAll(table(type).keys)
    }

    /** Live channels, the most recently added first; a null limit returns them all. */
    fun findRecentlyAdded(limit: Int?): List<MediaTrack> =
        table(MediaTrack::class.java).values.sortedByDescending { it.addedAt }
            .map { it.item as MediaTrack }
            .let { if (limit != null) it.take(limit) else it }

    /** The id under which [item] is stored, or null when it is not stored. */
    fun <T : Any> idOf(type: Class<T>, item: T): Long? =
        table(type).entries.firstOrNull { it.value.item == item }?.key

    /** A live channel by id (the channels.ChannelPlaybackService name calls it so). */
    fun loadChannel(id: Long): MediaTrack = get(MediaTrack::class.java, id) ?: throw NoSuchElementException("channel $id")

    /** Keeps the episode as played, with its progress (the services.RemoteDataSource name). */
    fun updateEpisode(seriesId: Long, episode: MediaEpisode) {
        put(MediaEpisode::class.java, episode.id, episode)
        markWatched(seriesId)
    }

    fun updateMovie(movie: TrackItem) {
        put(TrackItem::class.java, movie.id, movie)
        markWatched(movie.id)
    }

    /** The ids of the categories that list the item [id]. */
    fun <T : Any> categoryIdsOf(type: Class<T>, id: Long): Set<Long> = table(type)[id]?.categoryIds ?: emptySet()

    /** The id under which TMDB knows the item [id]; null when its playlist gives none. */
    fun <T : Any> tmdbIdOf(type: Class<T>, id: Long): Long? = table(type)[id]?.tmdbId
}

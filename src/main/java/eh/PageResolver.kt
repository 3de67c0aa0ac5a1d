/*
 * Keeps the user's channel groups and favourites in memory, while the channels themselves stay in
 * the DataStore. Both hold only channel ids, and each read turns the ids back into channels
 * through store.get, dropping any id that is no longer stored. Groups are keyed by the entry's key
 * string, so addToGroup and removeFromGroup expect that string rather than a display name.
 * findPending ignores its key and returns the store's watched items.
 */
package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.utils.PendingSource
import java.util.concurrent.ConcurrentHashMap
import yg.Category
import yg.ChannelGroupEntry

/** The live channels of the local store, with the user's favourites and channel groups. */
class PageResolver(val store: DataStore) : PendingSource {
    private class Group(val entry: ChannelGroupEntry, val ids: MutableSet<Long>)

    /** The user's groups by their key (ChannelGroupKey.asString), as the callers name a group. */
    private val groups = ConcurrentHashMap<String, Group>()
    private val favorites = ConcurrentHashMap<Long, Long>()

    fun findById(id: Long): MediaTrack =
        store.get(MediaTrack::class.java, id) ?: throw NoSuchElementException("channel $id")

    fun findByGroupName(name: String): List<MediaTrack> =
        groups[name]?.ids?.sorted()?.mapNotNull { store.get(MediaTrack::class.java, it) } ?: emptyList()

    fun getAllGroups(): List<ChannelGroupEntry> = groups.values.map { it.entry }.sortedBy { it.name }

    fun save(entry: ChannelGroupEntry): ChannelGroupEntry {
        // compute replaces the entry but reuses the old id set, so re-saving a group keeps its
        // channels. A new group starts with an empty concurrent set.
        groups.compute(entry.key.asString()) { _, old -> Group(entry, old?.ids ?: ConcurrentHashMap.newKeySet()) }
        return entry
    }

    fun deleteGroup(entry: ChannelGroupEntry) {
        groups.remove(entry.key.asString())
    }

    fun addToGroup(groupName: String, channel: MediaTrack) {
        // An unknown group throws NoSuchElementException, whereas removeFromGroup on an unknown
        // group does nothing.
        groups[groupName]?.ids?.add(channel.id) ?: throw NoSuchElementException("group $groupName")
    }

    fun addMultipleToGroup(group: ChannelGroupEntry, ids: Set<Long>) {
        save(group)
        groups[group.key.asString()]?.ids?.addAll(ids)
    }

    fun removeFromGroup(groupId: String, channel: MediaTrack) {
        groups[groupId]?.ids?.remove(channel.id)
    }

    fun addFavorites(ids: Set<Long>) {
        val now = System.currentTimeMillis()
        // The whole batch shares one timestamp, so these favourites tie with each other when
        // favorites() sorts them.
        ids.forEach { favorites[it] = now }
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        if (favorite) favorites[id] = System.currentTimeMillis() else favorites.remove(id)
    }

    /** Favourite channels, the most recently added favourite first. */
    fun favorites(range: PageRange): List<MediaTrack> =
        range.applyTo(favorites.entries.sortedByDescending { it.value }.mapNotNull { store.get(MediaTrack::class.java, it.key) })

    override suspend fun <T : Any> findPending(type: Class<T>, key: Category.CategoryKey, range: PageRange): List<T> =
        store.watched(type, range)
}

package fr.selleren.domain.resolvers.utils

import ch.PageRange
import dh.DataStore
import model.Identifiable

/**
 * Reads one kind of item from the local store; when a loader is given, items missing from the
 * store (or asked for with refresh) are read from the server and stored.
 */
class DefaultResolver<T : Any>(
    val kind: String,
    val type: Class<T>,
    val store: DataStore,
    val loader: ContentLoader<T>?,
) {
    suspend fun findByCategoryId(categoryId: Long, range: PageRange): List<T> {
        val stored = store.byCategory(type, categoryId, range)
        if (stored.isNotEmpty() || loader == null) return stored
        loader.loadCategory(categoryId).forEach { (id, item) -> store.put(type, id, item, setOf(categoryId)) }
        return store.byCategory(type, categoryId, range)
    }

    suspend fun findById(id: Long, refresh: Boolean): T {
        if (refresh || store.get(type, id) == null) {
            loader?.loadItem(id)?.let { store.put(type, id, it) }
        }
        return store.get(type, id) ?: throw NoSuchElementException("$kind $id")
    }

    /** Stores the edited item over the stored one with the same id; an item not stored comes back as it is. */
    suspend fun update(item: T): T {
        val id = ((item as? Identifiable)?.id as? Long)?.takeIf { store.get(type, it) != null } ?: store.idOf(type, item) ?: return item
        store.put(type, id, item)
        return item
    }
}

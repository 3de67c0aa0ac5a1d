package fr.selleren.domain.resolvers.utils

import ch.PageRange
import dh.DataStore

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

    /** Reads the item again (from the server when there is a loader) and returns the new copy. */
    suspend fun update(item: T): T {
        val id = store.idOf(type, item) ?: return item
        return findById(id, true)
    }
}

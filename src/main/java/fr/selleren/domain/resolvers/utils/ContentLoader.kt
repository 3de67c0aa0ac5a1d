package fr.selleren.domain.resolvers.utils

import ch.PageRange
import yg.Category

/** Reads items of one type from the IPTV server, keyed by their global id. */
interface ContentLoader<T : Any> {
    suspend fun loadCategory(categoryId: Long): Map<Long, T>

    suspend fun loadItem(id: Long): T?
}

/** A source that knows which items were played and not finished. */
interface PendingSource {
    suspend fun <T : Any> findPending(type: Class<T>, key: Category.CategoryKey, range: PageRange): List<T>
}

package fr.selleren.domain.resolvers.utils

import ch.PageRange
import yg.Category

/** Lists the items of one content kind that were played and not finished. */
class DefaultPendingContentResolver<T : Any>(
    val key: Category.CategoryKey,
    val type: Class<T>,
    val source: Any,
) {
    suspend fun fetchPending(range: PageRange): List<T> =
        (source as? PendingSource)?.findPending(type, key, range) ?: emptyList()
}

@Suppress("FunctionName")
inline fun <reified T : Any> DefaultPendingContentResolver(key: Category.CategoryKey, source: Any): DefaultPendingContentResolver<T> =
    DefaultPendingContentResolver(key, T::class.java, source)

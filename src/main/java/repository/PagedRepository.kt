package repository

import ch.PageRange

/** Basic storage operations on items of type [T]. */
interface PagedRepository<T> {
    suspend fun findById(id: Long): T

    suspend fun insert(item: T)

    suspend fun update(item: T)

    suspend fun deleteById(id: Long, scope: PageRange)
}

/*
 * Reads one page of stored items of one type within a playlist's id range.
 */
package services

import ch.PageRange
import dh.DataStore
import eh.TmdbMovieService
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Lists the stored items of one playlist. */
class DetailsResolver<T : Any>(val store: DataStore, val type: Class<T>, val local: TmdbMovieService) {
    fun findByQuery(query: CategoryEntity, range: PageRange): List<T> = store.inRange(type, query.idRange(), range)
}

/**
 * Lets callers write DetailsResolver<T>(store, local), with the class taken from the reified type
 * argument.
 */
@Suppress("FunctionName")
inline fun <reified T : Any> DetailsResolver(store: DataStore, local: TmdbMovieService): DetailsResolver<T> =
    DetailsResolver(store, T::class.java, local)

package services

import ch.PageRange
import eh.TmdbMovieService
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Lists the items of one playlist from the movie service's store. */
class SearchResolver<T : Any>(val type: Class<T>, val local: TmdbMovieService) {
    fun search(query: CategoryEntity, range: PageRange): List<T> = local.store.inRange(type, query.idRange(), range)
}

@Suppress("FunctionName")
inline fun <reified T : Any> SearchResolver(local: TmdbMovieService): SearchResolver<T> = SearchResolver(T::class.java, local)

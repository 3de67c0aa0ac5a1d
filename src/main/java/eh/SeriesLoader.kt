package eh

import ch.PageRange
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Lists the series of one playlist from the content source's store. */
class SeriesLoader<T : Any>(val type: Class<T>, val source: ContentSource) {
    fun getList(category: CategoryEntity, range: PageRange): List<T> = source.store.inRange(type, category.idRange(), range)
}

@Suppress("FunctionName")
inline fun <reified T : Any> SeriesLoader(source: ContentSource): SeriesLoader<T> = SeriesLoader(T::class.java, source)

/*
 * Pages one playlist's stored series by limiting the DataStore to that playlist's id range, in id
 * order, and then applying the page range.
 */
package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Pages through the stored series of one playlist. */
class SeriesCache<T : Any>(val store: DataStore, val type: Class<T>, val source: ContentSource) {
    fun getPage(category: CategoryEntity, range: PageRange): List<T> = store.inRange(type, category.idRange(), range)
}

@Suppress("FunctionName")
inline fun <reified T : Any> SeriesCache(store: DataStore, source: ContentSource): SeriesCache<T> =
    SeriesCache(store, T::class.java, source)

package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Lists the stored items of one playlist (those whose id lies in its range). */
class PlaylistItemFinder<T : Any>(val store: DataStore, val type: Class<T>, val source: PageResolver) {
    fun findByCategory(group: CategoryEntity, page: PageRange): List<T> =
        store.inRange(type, group.idRange(), page)
}

@Suppress("FunctionName")
inline fun <reified T : Any> PlaylistItemFinder(store: DataStore, source: PageResolver): PlaylistItemFinder<T> =
    PlaylistItemFinder(store, T::class.java, source)

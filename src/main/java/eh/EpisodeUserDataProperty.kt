package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.utils.idRange
import yg.CategoryEntity

/** Lists the stored items of one playlist (those whose id lies in its range). */
class EpisodeUserDataProperty<T : Any>(val store: DataStore, val type: Class<T>, val source: PageResolver) {
    fun findByCategory(group: CategoryEntity, page: PageRange): List<T> =
        store.inRange(type, group.idRange(), page)
}

@Suppress("FunctionName")
inline fun <reified T : Any> EpisodeUserDataProperty(store: DataStore, source: PageResolver): EpisodeUserDataProperty<T> =
    EpisodeUserDataProperty(store, T::class.java, source)

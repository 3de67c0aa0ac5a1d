package eh

import ch.PageRange
import dh.DataStore
import fr.selleren.domain.resolvers.utils.PendingSource
import yg.Category

/** The series content of the local store. */
class ContentSource(val store: DataStore) : PendingSource {
    override suspend fun <T : Any> findPending(type: Class<T>, key: Category.CategoryKey, range: PageRange): List<T> =
        store.watched(type, range)
}

/*
 * Finds the other playlists' copies of one movie or series. Every stored item of that kind whose
 * name key matches the chosen item's key is paired with the playlist that holds it.
 */
package repositories

import ah.CategoryRepository
import dh.DataStore
import entries.SourceEntry
import fh.normalized
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.utils.findContainingOrNull
import fr.selleren.domain.utils.idRange
import injection.inject
import ch.PageRange
import sg.DedupeKeys
import yg.Category
import yg.Series

/** The same title in the other playlists: the items there of the same kind and the same name. */
class SourceRepository(private val store: DataStore, private val playlists: CategoryRepository) {
    suspend fun getEntries(type: Category.CategoryKey, id: Long): List<SourceEntry<VodItem>> {
        val items: List<VodItem> = when (type) {
            // Movies are read as TrackItem, and every other kind is read as Series wrapped in
            // SeriesEntry, across the full id range.
            Category.CategoryKey.Movies -> store.inRange(TrackItem::class.java, Long.MIN_VALUE..Long.MAX_VALUE, PageRange.DEFAULT)
            else -> store.inRange(Series::class.java, Long.MIN_VALUE..Long.MAX_VALUE, PageRange.DEFAULT).map(::SeriesEntry)
        }
        // An id that is not in the store yields no entries.
        val title = items.firstOrNull { it.id == id } ?: return emptyList()
        fun key(item: VodItem) = DedupeKeys.distinctKey(item.name.normalized(false))
        val all = playlists.getAll()
        val own = findContainingOrNull(id, all)
        val categories: CategoriesResolver by inject()
        // Matches that sit in the title's own playlist, or in no playlist, are dropped.
        return items.filter { it.id != id && key(it) == key(title) }.mapNotNull { item ->
            val source = findContainingOrNull(item.id, all)?.takeIf { it != own } ?: return@mapNotNull null
            // A category lookup that throws leaves the category null.
            SourceEntry(runCatching { categories.findCategory(item.categoryId, false) }.getOrNull(), source, item)
        }
    }
}

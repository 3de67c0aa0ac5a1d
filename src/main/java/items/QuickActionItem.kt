package items

import fr.selleren.domain.entities.MediaTrack
import yg.Category
import yg.CategoryEntity

/** What holds one item, as the click of a list row hands it on. */
interface ItemHolder<T> {
    val item: T
}

/** A programme's other source: the channel [item] in its [category] of the playlist [provider]. */
data class QuickActionItem(val category: Category, val provider: CategoryEntity, override val item: MediaTrack) : ItemHolder<MediaTrack>

package entries

import fr.selleren.domain.entities.VodItem
import model.Identifiable
import yg.Category
import yg.CategoryEntity

/** One copy of a title: its [item] in the [source] playlist, under its [category]. */
data class SourceEntry<T : VodItem>(val category: Category?, val source: CategoryEntity, val item: T) : Identifiable {
    override val id: Any get() = item.id
}

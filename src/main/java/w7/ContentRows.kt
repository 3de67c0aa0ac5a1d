package w7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import model.Identifiable
import fr.selleren.domain.entities.SeriesEntry

/** How a row of cards is drawn. */
enum class RowStyle { Simple }

/** A titled row of cards, whose items [items] gives when the row is shown. */
data class CategoryRow(
    override val id: String,
    val title: String,
    val items: Flow<List<Any>>,
    val style: RowStyle,
    val selectable: Boolean,
    val size: Size,
) : Identifiable {
    /** The card size of the row. */
    enum class Size { Small, Medium }

    /** The id, under the name the movies screen matches rows by. */
    val name: String get() = id
}

/**
 * The rows of a browse screen's home section: the watch list, the recently watched, trending, then
 * one row per category. Each part is set on its own; [publish] shows the parts as they are.
 */
class ContentRows {
    var favorites: CategoryRow? = null
    var recentlyWatched: CategoryRow? = null
    var trending: CategoryRow? = null
    var categories: List<CategoryRow> = emptyList()

    val rows = MutableStateFlow<List<CategoryRow>>(emptyList())

    @Synchronized
    fun publish() {
        rows.value = listOfNotNull(favorites, recentlyWatched, trending) + categories
    }
}

/** A series of the recently watched row. */
data class RecentlyWatchedItem(val series: SeriesEntry) : ItemWrapper, Identifiable {
    override val item: Any get() = series
    override val id: Any get() = series.id
}

/** What the hero of a browse screen shows of the selected item. */
data class SelectionDetails(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val tags: List<Any>,
    val image: String?,
)

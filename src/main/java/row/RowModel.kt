package row

import kotlinx.coroutines.flow.Flow
import model.Identifiable

/** A row of cards: its key [name], the [title] shown above it (none when blank) and its items. */
data class RowModel(
    val name: String,
    val title: String?,
    val items: Flow<List<Any>>,
) : Identifiable {
    override val id: Any get() = name
}

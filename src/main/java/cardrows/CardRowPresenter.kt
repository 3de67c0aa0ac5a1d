package cardrows

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import presenter.CardPresenter
import row.RowModel
import w7.CategoryRow

/** The rows of the series screen, drawn as the home tab draws its rows; [selectable] rows fade by position. */
class CardRowPresenter(selectable: Boolean) : Presenter() {
    private val rows = CardPresenter(selectable)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = rows.onCreateViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) =
        rows.onBindViewHolder(viewHolder, (item as CategoryRow?)?.let { RowModel(it.id, it.title, it.items) })

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = rows.onUnbindViewHolder(viewHolder)
}

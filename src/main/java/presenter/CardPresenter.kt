package presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.Presenter
import databinding.RowBinding
import row.RowModel
import tabs.bridge.CardRowViewHolder
import tabs.bridge.CardsPresenter

/** The rows of a grid of rows: each a title over a row of cards; [selectable] rows fade by position. */
class CardPresenter(private val selectable: Boolean) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        CardRowViewHolder(
            parent as BaseGridView,
            RowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            CardsPresenter(),
            selectable,
        )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as CardRowViewHolder).bind(item as RowModel?)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

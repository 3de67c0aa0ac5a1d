package adapters

import androidx.leanback.widget.DiffCallback
import media.RowItem

/** Rows of a quick actions dialog: the same row by id, unchanged when equal. */
class RowItemDiff : DiffCallback<RowItem>() {
    override fun areItemsTheSame(oldItem: RowItem, newItem: RowItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RowItem, newItem: RowItem) = oldItem == newItem
}

package f7

import androidx.leanback.widget.DiffCallback

/** Tells the top frame's rows apart by value: a header by its text, a channel by its category too. */
class ItemBridge : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}

/*
 * Shows each ChannelSet by its name in an inflated group item view.
 */
package presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import w6.ItemGroupBinding
import yg.ChannelSet

/** The channel sets of the catch-up tab, by name. */
class ProfilePresenter : Presenter() {
    class Holder(val binding: ItemGroupBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The as? cast makes any item that is not a ChannelSet show no name instead of throwing.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as Holder).binding.name.text = (item as? ChannelSet)?.name
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

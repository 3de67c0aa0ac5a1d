/*
 * Binds channel cards for a Leanback row. onCreateViewHolder inflates the card layout into a
 * Holder. onBindViewHolder writes the channel's title and sets a click listener that passes the
 * bound channel to onClick. onUnbindViewHolder removes that listener before the view is reused.
 */
package m7

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import bindings.ViewholderChannelGridItemBinding
import d7.ChannelWithEpg

/** A channel card: its name; a click hands the channel to [onClick]. */
class ChannelGridPresenter(private val onClick: (ChannelWithEpg?) -> Unit) : Presenter() {
    class Holder(val binding: ViewholderChannelGridItemBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(ViewholderChannelGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        /**
         * An item of any other type becomes null, so the name is cleared and a click passes null.
         */
        val channel = item as? ChannelWithEpg
        (viewHolder as Holder).binding.name.text = channel?.track?.title
        viewHolder.view.setOnClickListener { onClick(channel) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}

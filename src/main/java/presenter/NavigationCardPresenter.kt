package presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import bindings.ViewholderChannelGridItemBinding
import d7.ChannelWithEpg
import kotlinx.coroutines.flow.MutableStateFlow
import models.Channel

/**
 * A card of the live TV navigation bar: a channel's name or a programme's title. The card of the
 * item that [marked] holds (the channel played or focused) is activated.
 */
class NavigationCardPresenter(private val marked: MutableStateFlow<Any?>?) : Presenter() {
    class Holder(val binding: ViewholderChannelGridItemBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(ViewholderChannelGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as Holder).binding.name.text = when (item) {
            is ChannelWithEpg -> item.track.title
            is Channel -> item.title
            else -> null
        }
        viewHolder.view.isActivated = item == marked?.value
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

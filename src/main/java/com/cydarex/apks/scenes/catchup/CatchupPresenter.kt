/*
 * Renders catch-up rows, each a horizontal grid of channel cards filled from a ProgramGroup and
 * titled by the group's time-of-day category. The presenter inflates a CatchupRowBinding, wraps it
 * in a CatchupRowHolder and converts that view's layout params to grid params. The holder's bind
 * then replaces the card adapter's items and sets the title.
 */
package com.cydarex.apks.scenes.catchup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.toGridLayoutParams
import androidx.recyclerview.widget.RecyclerView
import bindings.Binding
import cards.ChannelCardPresenter
import catalog.Channel
import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder
import com.smartplay.nextv.R
import layouts.CatchupRowBinding

class CatchupPresenter(
    private val onItemClick: (Channel) -> Unit
) : BaseCardPresenter() {

    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): Binding {
        return CatchupRowBinding.inflate(inflater, view)
    }

    override fun createViewHolder(holder: Binding): BindingPresenterViewHolder<*, *> {
        // Casts without a check, so inflateView must produce a CatchupRowBinding.
        val binding = holder as CatchupRowBinding
        return CatchupRowHolder(onItemClick, binding)
    }

    override fun newWrapper(view: Binding) =
        createViewHolder(view).also { it.view.layoutParams = toGridLayoutParams(it.view.layoutParams) }

    class CatchupRowHolder(
        private val clickListener: (Channel) -> Unit,
        binding: CatchupRowBinding
    ) : BindingPresenterViewHolder<Any?, CatchupRowBinding>(binding) {
        /**
         * Each row holder keeps one card adapter, reused on every bind, and card clicks go to the
         * presenter's callback.
         */
        private val adapter = ArrayObjectAdapter(ChannelCardPresenter(clickListener))

        init {
            val gridView = binding.gridView
            binding.container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                400
            )
            gridView.setHorizontalSpacing(48)
            gridView.adapter = ItemBridgeAdapter(adapter)
        }

        override fun bind(item: Any?) {
            val group = item as ProgramGroup?
            val channels = group?.programs ?: emptyList()
            // A null group clears the row instead of leaving the previous group's cards.
            adapter.setItems(channels, null)

            // A null group, or any category other than the four times of day, yields 0 and then an
            // empty title.
            val labelId = when (group?.category) {
                CatchupViewModel.TimeOfDay.Morning -> R.string.morning
                CatchupViewModel.TimeOfDay.Day -> R.string.day
                CatchupViewModel.TimeOfDay.Evening -> R.string.evening
                CatchupViewModel.TimeOfDay.Night -> R.string.night
                else -> 0
            }
            binding.titleView.text = if (labelId != 0) binding.container.context.getString(labelId) else ""
        }
    }
}

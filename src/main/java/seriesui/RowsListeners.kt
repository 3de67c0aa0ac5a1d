package seriesui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesFragment
import tabs.bridge.CardRowViewHolder

/** The selected row becomes the fragment's grid holder, whose card selections it follows. */
class RowsChildViewHolderSelectedListener(private val fragment: SeriesFragment) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        SeriesFragment.attachGridHolder(fragment, (child as? ItemBridgeAdapter.ViewHolder)?.viewHolder as? CardRowViewHolder)
    }
}

/** A row shown again at the selected position becomes the grid holder once more; rows fill their cards while on screen. */
class RowsAdapterListener(private val fragment: SeriesFragment) : ItemBridgeAdapter.AdapterListener() {
    override fun onAttachedToWindow(viewHolder: ItemBridgeAdapter.ViewHolder) {
        val row = viewHolder.viewHolder as? CardRowViewHolder ?: return
        row.lifecycle.currentState = androidx.lifecycle.Lifecycle.State.RESUMED
        if (viewHolder.bindingAdapterPosition == fragment.binding?.rows?.selectedPosition) SeriesFragment.attachGridHolder(fragment, row)
    }

    override fun onDetachedFromWindow(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (viewHolder.viewHolder as? CardRowViewHolder)?.lifecycle?.currentState = androidx.lifecycle.Lifecycle.State.CREATED
    }
}

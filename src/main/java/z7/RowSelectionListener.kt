package z7

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import tabs.bridge.RowHolder

/**
 * Follows the selected row: its cards then report their selection to the fragment, and the card
 * selected in it is reported right away.
 */
class RowSelectionListener(private val fragment: HomeLiveTvFragment) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        val holder = (child as? ItemBridgeAdapter.ViewHolder)?.viewHolder as? RowHolder
        fragment.currentRowHolder?.binding?.grid?.setOnChildViewHolderSelectedListener(null)
        fragment.currentRowHolder = holder
        val grid = holder?.binding?.grid ?: return
        grid.setOnChildViewHolderSelectedListener(fragment.itemSelectionListener)
        val selected = grid.findViewHolderForAdapterPosition(grid.selectedPosition)
        fragment.itemSelectionListener.onChildViewHolderSelected(grid, selected, grid.selectedPosition, 0)
    }
}

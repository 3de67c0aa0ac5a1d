package rows

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import tabs.bridge.CardRowViewHolder

/**
 * Keeps the home tab's selected row. Moving into a row selects no new card in it, so the row's
 * selected card is handed on as the focused one.
 */
class RowSelectedListener(private val fragment: MainFragment) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        val row = (child as? ItemBridgeAdapter.ViewHolder)?.viewHolder as? CardRowViewHolder
        fragment.cardRowHolder = row
        val grid = row?.binding?.rowGrid ?: return
        val card = grid.findViewHolderForAdapterPosition(grid.selectedPosition)
        fragment.viewSelectedListener.onChildViewHolderSelected(grid, card, grid.selectedPosition, 0)
    }
}

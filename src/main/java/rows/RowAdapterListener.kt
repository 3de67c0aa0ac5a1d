package rows

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Lifecycle
import com.cydarex.apks.scenes.tabs.fragments.main.MainFragment
import tabs.bridge.CardRowViewHolder

/**
 * The home tab's rows: each reports its focused card to the fragment, and fills its cards while it
 * is on screen.
 */
class RowAdapterListener(private val fragment: MainFragment) : ItemBridgeAdapter.AdapterListener() {
    override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (viewHolder.viewHolder as CardRowViewHolder).binding.rowGrid
            .addOnChildViewHolderSelectedListener(fragment.viewSelectedListener)
    }

    override fun onAttachedToWindow(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (viewHolder.viewHolder as CardRowViewHolder).lifecycle.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (viewHolder.viewHolder as CardRowViewHolder).lifecycle.currentState = Lifecycle.State.CREATED
    }
}

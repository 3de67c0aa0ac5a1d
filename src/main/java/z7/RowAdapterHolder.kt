package z7

import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
import tabs.bridge.RowHolder

/** Gives each row's cards the presenter of the grid's cards, so a card opens its channel alike. */
data class RowAdapterHolder(val fragment: HomeLiveTvFragment) : ItemBridgeAdapter.AdapterListener() {
    override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (viewHolder.viewHolder as? RowHolder)?.adapter?.presenterSelector = fragment.gridAdapter.presenterSelector
    }
}

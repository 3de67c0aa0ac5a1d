package tabs.bridge

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SinglePresenterSelector
import com.cydarex.apks.utils.BindingPresenterViewHolder

/** The cards of one row, each shown by [presenter]; a card on screen lives as long as its row. */
internal class CardRowAdapter(
    presenter: Presenter,
    private val row: CardRowViewHolder,
    adapter: ObjectAdapter,
) : ItemBridgeAdapter(adapter, SinglePresenterSelector(presenter)) {
    override fun onAttachedToWindow(viewHolder: ViewHolder) {
        (viewHolder.viewHolder as? BindingPresenterViewHolder<*, *>)?.lifecycle?.currentState = row.lifecycle.currentState
    }
}

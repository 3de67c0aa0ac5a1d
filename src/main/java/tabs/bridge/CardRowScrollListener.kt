package tabs.bridge

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID

/** Another row was selected: the row works out its alpha again. */
internal class CardRowScrollListener(private val holder: CardRowViewHolder) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        holder.selectionFlow.value = UUID.randomUUID()
    }
}

package moviesui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment
import presenters.MovieRowViewHolder

/** The selected row becomes the fragment's current row, whose card selections it follows. */
class RowsSelectionListener(private val fragment: MoviesFragment) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        fragment.setCurrentRow((child as? ItemBridgeAdapter.ViewHolder)?.viewHolder as? MovieRowViewHolder)
    }
}

/** A row shown again at the selected position becomes the current row once more. */
class RowsAdapterListener(private val fragment: MoviesFragment) : ItemBridgeAdapter.AdapterListener() {
    override fun onAttachedToWindow(viewHolder: ItemBridgeAdapter.ViewHolder) {
        if (viewHolder.bindingAdapterPosition == fragment.binding?.rows?.selectedPosition) {
            fragment.setCurrentRow(viewHolder.viewHolder as? MovieRowViewHolder)
        }
    }
}

package tabs.bridge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import bindings.ViewholderLivetvRowBinding
import com.cydarex.apks.utils.itemDiffCallback
import q7.ContentRow

/** A row of the live tab: its title over a horizontal list of its cards. */
class RowHolder(val binding: ViewholderLivetvRowBinding) : Presenter.ViewHolder(binding.root) {
    val adapter = ArrayObjectAdapter()

    init {
        binding.grid.adapter = ItemBridgeAdapter(adapter)
    }
}

/** Presents [ContentRow]s; a [selectable] row takes the focus itself, any other hands it to its cards. */
class RowPresenter(private val selectable: Boolean) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ViewholderLivetvRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.isFocusable = selectable
        return RowHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val row = item as ContentRow
        (viewHolder as RowHolder).binding.title.text = row.title
        viewHolder.adapter.setItems(row.items, itemDiffCallback)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as RowHolder).adapter.clear()
    }
}

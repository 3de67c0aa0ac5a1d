/*
 * Presents the movie screen's rows. Each view holder keeps its current row in a state flow, and a
 * coroutine started in init collects that flow only while the lifecycle is RESUMED, setting the
 * title and streaming the row's items into the card adapter. bind only replaces the flow's value,
 * so binding a new row restarts collection for that row. selectable is stored but never read here.
 */
package presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import tabs.bridge.CardsPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder
import com.cydarex.apks.utils.itemDiffCallback
import databinding.ItemMovieRowBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import seriesui.OnScreenPresenter
import w7.CategoryRow

/** The rows of the movies screen: a title over a row of cards; [selectable] rows stay fully shown here. */
class MovieRowPresenter(val selectable: Boolean) : OnScreenPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        MovieRowViewHolder(ItemMovieRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as MovieRowViewHolder).bind(item as CategoryRow)
    }
}

/** One row: while it is on screen it shows the newest items of its row. */
class MovieRowViewHolder(binding: ItemMovieRowBinding) : BindingPresenterViewHolder<CategoryRow, ItemMovieRowBinding>(binding) {
    private val row = MutableStateFlow<CategoryRow?>(null)
    private val cards = ArrayObjectAdapter(CardsPresenter())

    init {
        binding.items.adapter = ItemBridgeAdapter(cards)
        lifecycleScope.launch {
            // Leaving RESUMED cancels collection; on return it restarts and reads the latest row.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels the previous row's item collection when a new row arrives,
                // so an old row cannot overwrite the cards.
                row.collectLatest { row ->
                    binding.title.text = row?.title
                    // Each emission of the items flow is diffed into the adapter with
                    // itemDiffCallback; a null row leaves the cards as they were.
                    row?.items?.collect { cards.setItems(it, itemDiffCallback) }
                }
            }
        }
    }

    override fun bind(item: CategoryRow) {
        row.value = item
    }
}

/*
 * Binds a RowModel to one horizontal card row: the title and card list follow the latest bound
 * model, and selectable rows fade by their position relative to the parent grid's selection. bind
 * only writes rowFlow; coroutines launched in init collect rowFlow and selectionFlow while RESUMED
 * and return to the main thread before touching views.
 */
package tabs.bridge

import android.view.View
import android.view.animation.LinearInterpolator
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.cydarex.apks.utils.BindingPresenterViewHolder
import com.cydarex.apks.utils.idDiffCallback
import com.cydarex.apks.utils.main
import databinding.RowBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import row.RowModel
import java.util.UUID

internal class CardRowViewHolder(
    val parentRow: BaseGridView,
    binding: RowBinding,
    presenter: CardsPresenter,
    val selectable: Boolean,
) : BindingPresenterViewHolder<RowModel?, RowBinding>(binding) {
    val rowAdapter: ArrayObjectAdapter
    val rowFlow: MutableStateFlow<RowModel?>
    val selectionFlow: MutableStateFlow<UUID?>

    init {
        val gridView = binding.rowGrid.apply {
            // Only children currently on screen have their state saved, so off-screen cards keep
            // no saved state.
            saveChildrenPolicy = BaseGridView.SAVE_ON_SCREEN_CHILD
        }
        if (!selectable) {
            // Non-selectable rows never run the alpha collector below, so their content is made
            // fully opaque once here.
            binding.rowContent.alpha = 1f
        }
        rowAdapter = ArrayObjectAdapter(presenter)
        gridView.adapter = CardRowAdapter(presenter, this, rowAdapter)
        rowFlow = MutableStateFlow(null)
        selectionFlow = MutableStateFlow(null)
        lifecycleScope.launch {
            // Collection stops below RESUMED; on restart rowFlow replays its latest model.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch(Dispatchers.IO) {
                    // collectLatest cancels the previous model's item collection, including any
                    // pending delay, as soon as a new model is bound.
                    rowFlow.collectLatest { rowModel ->
                        main {
                            binding.rowTitle.apply {
                                text = rowModel?.title
                                visibility =
                                    if (rowModel?.title.isNullOrBlank()) View.GONE else View.VISIBLE
                            }
                        }
                        // Each item list waits 500 ms first, and a newer list arriving within that
                        // time replaces it before setItems runs.
                        rowModel?.items?.collectLatest { items ->
                            delay(500)
                            main {
                                rowAdapter.setItems(items, idDiffCallback)
                            }
                        }
                    }
                }
                if (selectable) {
                    launch(Dispatchers.IO) {
                        selectionFlow
                            .map {
                                val position =
                                    (itemView.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                                val selectedPosition = parentRow.selectedPosition
                                // Rows above the selection are hidden, the selected row is fully shown, rows below are dimmed
                                when {
                                    position < selectedPosition -> 0f
                                    position == selectedPosition -> 1f
                                    else -> 0.5f
                                }
                            }
                            .distinctUntilChanged()
                            .collectLatest { alpha ->
                                withContext(Dispatchers.Main.immediate) {
                                    // Because of distinctUntilChanged, an animation starts only
                                    // when the computed alpha differs from the previous one.
                                    binding.rowContent.animate()
                                        .setDuration(200)
                                        .setInterpolator(LinearInterpolator())
                                        .alpha(alpha)
                                        .start()
                                }
                            }
                    }
                }
            }
        }
        if (selectable) {
            // StateFlow drops equal values, so assigning a fresh random UUID is what makes the
            // alpha mapping run again; this first one sets the initial fade.
            selectionFlow.value = UUID.randomUUID()
            parentRow.addOnChildViewHolderSelectedListener(CardRowScrollListener(this))
        }
    }

    override fun bind(item: RowModel?) {
        // A model equal to the current one is not re-emitted, so rebinding it leaves the title and
        // cards as they are.
        rowFlow.value = item
    }
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.core.view.isVisible
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.contentDiffCallback
import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/** Fills the rows or the grid with the channels of the selected group, as its display mode says. */
class ChannelsCollector(
    private val fragment: HomeLiveTvFragment,
    private val model: HomeLiveTvViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(fragment) {
        model.seriesContent.collectLatest { holder ->
            // Wait briefly before swapping the content adapters.
            delay(300)
            main {
                // Only the list of the shown mode takes part in the focus order.
                binding?.gridView?.isVisible = holder?.item?.displayMode() == SeriesItem.DisplayMode.Grid
                binding?.rowsView?.isVisible = holder?.item?.displayMode() == SeriesItem.DisplayMode.Rows
                when (holder?.item?.displayMode()) {
                    SeriesItem.DisplayMode.Grid -> {
                        rowsAdapter.clear()
                        // No diff callback here, so the grid is replaced wholesale rather than
                        // diffed.
                        gridAdapter.setItems(holder!!.items, null)
                    }
                    SeriesItem.DisplayMode.Rows -> {
                        gridAdapter.clear()
                        rowsAdapter.setItems(holder!!.items, contentDiffCallback)
                    }
                    null -> {
                        rowsAdapter.clear()
                        gridAdapter.clear()
                    }
                }
            }
        }
    }
}

/*
 * Pushes each list from the model's combinedGroups flow into the fragment's adapter, passing
 * itemDiffCallback along with it.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.collectLatest

class ViewModelFlowCollector(
    private val fragment: SeriesFragment,
    private val model: SeriesViewModel
) {
    suspend operator fun invoke() {
        // A newer list cancels an update that has not finished yet.
        model.combinedGroups.collectLatest { list ->
            main {
                fragment.adapter.setItems(list, itemDiffCallback)
            }
        }
    }
}

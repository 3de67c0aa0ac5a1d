/*
 * Collects the fragment's selected-group flow. For each group, it moves the groups list's cursor
 * to that group and puts the rows and the grid back at their first item. collectLatest drops an
 * unfinished update when a newer group arrives.
 */
package com.cydarex.apks.scenes.tabs.fragments.live_tv

import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Keeps the groups' cursor on the model's selected group, and starts its channels at the first one. */
class CollectColumnsJob(
    private val fragment: HomeLiveTvFragment,
    private val model: HomeLiveTvViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.columnSelectionFlow.collectLatest { group ->
            main {
                val binding = fragment.binding ?: return@main
                val position = fragment.groupsAdapter.indexOf(group)
                // indexOf gives -1 for a group the adapter lacks, which leaves the cursor where it
                // is. Setting the position only when it differs avoids reselecting the same row.
                if (position >= 0 && binding.groupsView.selectedPosition != position) binding.groupsView.selectedPosition = position
                // Both lists reset whether shown or not, so either one starts at its first channel
                // when it appears.
                binding.rowsView.selectedPosition = 0
                binding.gridView.selectedPosition = 0
            }
        }
    }
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Slides the groups and their background in while the lateral menu is shown, and out by [threshold] otherwise. */
class VisibilityFlowCollector(
    private val showLateralMenu: Flow<Boolean>,
    private val fragment: HomeLiveTvFragment,
    private val threshold: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showLateralMenu.collectLatest { shown ->
            main {
                val binding = fragment.binding ?: return@main
                val offset = if (shown) 0f else -threshold
                binding.backgroundView.animate().translationX(offset).start()
                binding.groupsView.animate().translationX(offset).start()
            }
        }
    }
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.core.view.isVisible
import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Places the hero header: shown for a section, moved aside while the lateral menu is shown. */
class CollectFlowJob(
    private val placements: Flow<HomeLiveTvFragment.HeroPlacement>,
    private val fragment: HomeLiveTvFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        placements.collectLatest { placement ->
            main {
                val hero = fragment.binding?.heroHeader?.root ?: return@main
                hero.isVisible = placement.enabled
                hero.animate().translationX(placement.ratio).start()
            }
        }
    }
}

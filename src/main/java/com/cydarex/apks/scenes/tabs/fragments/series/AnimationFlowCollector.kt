/*
 * Turns each Boolean from toggles into slide animations on two panels of the fragment's binding,
 * and collectLatest cancels the work for one value once a newer value arrives.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import bindings.FragmentVodBinding

class AnimationFlowCollector(
    private val toggles: Flow<Boolean>,
    private val fragment: SeriesFragment,
    private val slideDistance: Float
) {
    suspend operator fun invoke() {
        toggles.collectLatest { visible ->
            main {
                val binding = fragment.binding as FragmentVodBinding? ?: return@main
                // Slide the panels in when visible, otherwise move them off-screen
                binding.fadingPanel.animate()
                    .translationX(if (visible) 160f else -slideDistance)
                    .alpha(if (visible) 1f else 0f)
                    .start()
                // Only fadingPanel also fades, so with slideDistance 300, hiding sends both panels
                // to x -300, while showing puts them at 160 and 48.
                binding.slidingPanel.animate()
                    .translationX(if (visible) 48f else -slideDistance)
                    .start()
            }
        }
    }
}

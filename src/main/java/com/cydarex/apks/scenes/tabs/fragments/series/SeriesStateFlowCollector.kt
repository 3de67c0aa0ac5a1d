/*
 * Animates the fragment's menu panel for each layout state it collects from the given flow. The
 * state's expanded flag and offset set the overlay alpha, the dimmed content alpha and the
 * horizontal slide.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import com.cydarex.apks.utils.main
import coroutines.CoroutineBuilders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesStateFlowCollector(private val flow: Flow<SeriesFragment.LayoutState>, private val fragment: SeriesFragment)

    : FlowCollector<SeriesFragment.LayoutState> {
    // Collects the layout states and animates the panel for each one.
    suspend fun collect() {
        CoroutineBuilders.collectFlow(flow) { state -> emit(state) }
    }

    override suspend fun emit(value: SeriesFragment.LayoutState) {
        val state = value
        main {
            val binding = fragment.binding ?: return@main
            binding.menuPanel.run {
                expandedOverlay.animate().alpha(if (state.expanded) 1f else 0f).start()
                // For example, an offset of 0f leaves the content fully opaque, and any other
                // offset dims it to 0.35.
                dimmedContent.animate().alpha(if (state.offset == 0f) 1f else 0.35f).start()
                // Slides the content by the state's offset in pixels.
                slidingContent.animate().translationX(state.offset).start()
            }
        }
    }
}

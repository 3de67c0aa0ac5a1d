/*
 * Feeds the model's resultFlow into one SeriesSelectionCollector, created anew on each invoke
 * call.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import kotlinx.coroutines.flow.collectLatest

class ModelStateCollector(
    private val fragment: SeriesFragment,
    private val model: SeriesViewModel
) {
    suspend operator fun invoke() {
        val collector = SeriesSelectionCollector(fragment)
        // A newer result cancels an unfinished emit.
        model.resultFlow.collectLatest { collector.emit(it) }
    }
}

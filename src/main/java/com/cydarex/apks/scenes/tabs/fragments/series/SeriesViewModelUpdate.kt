/*
 * Forwards every value it collects to the view model's onItemSelected, including null.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import kotlinx.coroutines.flow.FlowCollector

class SeriesViewModelUpdate(private val model: SeriesViewModel)

    : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        model.onItemSelected(value)
    }
}

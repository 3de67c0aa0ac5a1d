package com.cydarex.apks.scenes.tabs

import a4.CoroutineBuilders
import w7.HomeViewModel

class MenuStateFlowJob(
    private val viewModel: HomeViewModel,
    private val fragment: HomeFragment
) {
    suspend fun invoke() {
        // The collector is created once, and its invoke receives the uiState values.
        CoroutineBuilders.collectFlow(viewModel.uiState, MenuStateCollector(fragment)::invoke)
    }
}

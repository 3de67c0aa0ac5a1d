package com.cydarex.apks.scenes.tabs

import a4.CoroutineBuilders
import w7.HomeViewModel

class MenuStateFlowJob(
    private val viewModel: HomeViewModel,
    private val fragment: HomeFragment
) {
    suspend fun invokeSuspend() {
        // The collector is created once, and its invokeSuspend receives the uiState values.
        CoroutineBuilders.collectFlow(viewModel.uiState, MenuStateCollector(fragment)::invokeSuspend)
    }
}

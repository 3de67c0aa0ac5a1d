package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import coroutinekit.CoroutineBuilders

/**
 * Coroutine job that derives a flow from the ViewModel's state flow and collects it with [LayoutWeightJob].
 */
internal class StateFlowCollectorJob(
    private val model: LiveTvViewModel,
    private val fragment: LiveTvFragment
) {
    suspend fun invokeSuspend() {
        val flow = CoroutineBuilders.derivedFlow(FilterFlowMapper(model.stateFlow))
        // The flow is built from the ViewModel's state before collection starts, and
        // LayoutWeightJob receives each value.
        CoroutineBuilders.collectFlow(flow, LayoutWeightJob(fragment))
    }
}

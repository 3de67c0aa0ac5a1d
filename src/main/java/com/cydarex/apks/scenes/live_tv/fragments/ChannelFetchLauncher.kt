package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import concurrency.CoroutineScope
import coroutinekit.CoroutineBuilders

/**
 * Coroutine launcher for [ChannelFetchJob].
 * Launches the job on the given scope, then suspends on the ViewModel's refresh.
 */
internal class ChannelFetchLauncher(
    private val scope: CoroutineScope,
    private val model: LiveTvViewModel
) {
    suspend fun run() {
        // The job is launched rather than awaited, so refresh may start before the watched channel
        // and tick update.
        CoroutineBuilders.launch(scope, null, null,
            { ChannelFetchJob(model).run() }, 3)
        model.refresh()
    }
}

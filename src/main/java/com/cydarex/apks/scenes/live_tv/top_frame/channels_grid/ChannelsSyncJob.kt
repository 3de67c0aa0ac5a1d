/*
 * Mirrors the view model's selected set into the fragment's selected channel state by collecting
 * it with a StateCollector, after first calling ensureActive on that state.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import collectors.StateCollector
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import flowutils.ensureActive

class ChannelsSyncJob(
    private val model: LiveTvViewModel,
    private val fragment: ChannelsGridFragment,
) {

    suspend fun run() {
        val selectedChannelState = fragment.selectedChannelState
        val selectedSet = model.selectedSet
        ensureActive(selectedChannelState)
        selectedSet.collect(StateCollector(selectedChannelState))
    }
}

package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import models.ViewState

// Emits whether the channels grid section is the active one.
internal class ChannelsGridTabFlow(
    private val source: Flow<ViewState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every source state yields one Boolean, so equal values can repeat downstream.
        source.collect(ChannelsGridTabFilterCollector(collector))
    }
}

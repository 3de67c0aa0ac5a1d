/*
 * Forwards each ViewState downstream as true if it equals ChannelsGrid and false otherwise;
 * ChannelsGridTabFlow wraps its collectors with it.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import kotlinx.coroutines.flow.FlowCollector
import d7.ViewState

internal class ChannelsGridTabFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        downstream.emit(value == ViewState.ChannelsGrid)
    }
}

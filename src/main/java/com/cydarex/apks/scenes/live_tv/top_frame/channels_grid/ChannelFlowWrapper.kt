/*
 * Wraps the view model's channel-list flow so each collector gets lists passed through
 * ChannelMapCollector, which may reformat titles based on preferences.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import channels.ChannelWithEpg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import settings.AppPreferences

internal class ChannelFlowWrapper(
    private val source: Flow<List<ChannelWithEpg>>,
    private val preferences: Lazy<AppPreferences>,
) : Flow<List<ChannelWithEpg>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelWithEpg>>) {
        // A new mapping collector is built for each collect call, and the wrapper keeps no state
        // of its own.
        source.collect(
            ChannelMapCollector(collector, preferences)
        )
    }
}

/*
 * Presents a flow of category lists as a flow of navigation-item lists; each collect call starts a
 * new collection of the source through ChannelsFlowCollector, so mapping happens per emission.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState
import entities.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsFlowMapper(
    private val source: Flow<List<CategoryEntity>>,
) : Flow<List<NavState.ChannelNavigationItem>> {
    override suspend fun collect(collector: FlowCollector<List<NavState.ChannelNavigationItem>>) {
        source.collect(ChannelsFlowCollector(collector))
    }
}

/*
 * Lets a downstream collector of navigation items receive category lists: each emitted list is
 * mapped element by element and then forwarded.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState
import entities.CategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class ChannelsFlowCollector(
    private val collector: FlowCollector<List<NavState.ChannelNavigationItem>>,
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // Order and size are kept, so an empty list is forwarded as an empty list.
        collector.emit(value.map { NavState.ChannelNavigationItem(it) })
    }
}

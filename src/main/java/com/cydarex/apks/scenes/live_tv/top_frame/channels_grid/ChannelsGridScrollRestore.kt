/*
 * Selects the item's category in the categories grid and the item itself in the channels grid, by
 * adapter index.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import databinding.ChannelsGridBinding
import models.ChannelWithEpg

internal suspend fun ChannelsGridFragment.restoreScroll(
    binding: ChannelsGridBinding,
    item: ChannelWithEpg
) {
    binding.categoriesGrid.selectedPosition = categoryAdapter.indexOf(item.category)
    binding.channelsGrid.selectedPosition = channelAdapter.indexOf(item)
}

package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.google.android.gms.internal.measurement.i2_2
import databinding.ChannelsGridBinding
import models.ChannelWithEpg

internal suspend fun ChannelsGridFragment.restoreScroll(
    binding: ChannelsGridBinding,
    item: ChannelWithEpg
) {
    // The category grid is handled before the channel grid, using the item's own category.
    i2_2.h(categoryAdapter, binding.categoriesGrid, item.category)
    i2_2.h(channelAdapter, binding.channelsGrid, item)
}

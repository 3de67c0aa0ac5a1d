package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import channels.ChannelWithEpg
import com.cydarex.apks.utils.itemDiffCallback

/**
 * A null binding counts as unfocused, so the default callback applies.
 */
internal fun ChannelsGridFragment.updateChannelList(list: List<ChannelWithEpg>) {
    // The shared callback is used while the grid view holds focus.
    val focused = binding?.focusView?.hasFocus() == true
    val callback = if (focused) itemDiffCallback else defaultDiffCallback
    channelAdapter.setItems(list, callback)
}

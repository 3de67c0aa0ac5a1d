/*
 * Handles one channel list by running delayedRefresh inside io and then updateChannelList inside
 * main; io's return value is ignored.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import channels.ChannelWithEpg
import com.cydarex.apks.utils.io
import com.cydarex.apks.utils.main

internal suspend fun ChannelsGridFragment.collectChannelList(list: List<ChannelWithEpg>) =
    io { delayedRefresh() }.run { main { updateChannelList(list) } }

/*
 * Starts the channel pipeline: view model lists pass through ChannelFlowWrapper and each one is
 * handed to the fragment's collectChannelList.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import channels.ChannelWithEpg
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import settings.AppPreferences

/**
 * collectLatest cancels the running block when a newer list arrives, so a list still in its 500 ms
 * wait may never be shown.
 */
internal suspend fun CoroutineScope.collectChannels(
    viewModel: LiveTvViewModel,
    preferences: Lazy<AppPreferences>,
    fragment: ChannelsGridFragment,
) = ChannelFlowWrapper(viewModel.channelList, preferences).collectLatest { channels: List<ChannelWithEpg> ->
    fragment.collectChannelList(channels)
}

/*
 * When the grid section is inactive, schedules a delayed refocus on each non-null
 * lastChannelTapped value.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ChannelsGridFragment.tvVisibility(model: LiveTvViewModel, isShowingTv: Boolean) {
    if (isShowingTv) return

    // A newer tap cancels the pending focusDelay.
    model.lastChannelTapped.filterNotNull().collectLatest { item ->
        focusDelay(item)
    }
}

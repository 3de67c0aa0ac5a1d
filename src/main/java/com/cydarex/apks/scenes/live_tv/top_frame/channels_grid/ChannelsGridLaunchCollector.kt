/*
 * Turns sectionType into a grid-shown flag, skips repeated flags, and runs tvVisibility for each
 * change.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun ChannelsGridFragment.launchJobs(model: LiveTvViewModel) {
    // collectLatest cancels the running tvVisibility whenever the flag changes.
    ChannelsGridTabFlow(model.sectionType).distinctUntilChanged().collectLatest { isShowingTv ->
        tvVisibility(model, isShowingTv)
    }
}

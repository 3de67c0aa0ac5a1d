/*
 * Decides which overlay container matches one navigation view state, then tells the view model
 * once the UI is hidden.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import kotlinx.coroutines.delay
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import d7.ViewState

/** Collect current navigation UI state. */
internal suspend fun LiveTvFragment.collectNavigationState(
    viewModel: LiveTvViewModel,
    state: ViewState,
) {
    main {
        // Each container shows only when its state matches, so None hides all five.
        swapFragment(R.id.navigationContainer, state == ViewState.Navigation, slideLeftAnim)
        swapFragment(R.id.timeLineContainer, state == ViewState.Details, slideBottomAnim)
        swapFragment(R.id.topFrameContainer, state == ViewState.TopFrame, slideTopAnim)
        swapFragment(R.id.channelsGridContainer, state == ViewState.ChannelsGrid, fadeAnim)
        swapFragment(R.id.epgContainer, state == ViewState.Epg, fadeAnim)
    }

    if (state == ViewState.None) {
        // Waits 100 ms after the hide calls before reporting that the UI is hidden.
        delay(100L)
        viewModel.onUIHidden()
    }
}

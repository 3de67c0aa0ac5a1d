package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import androidx.fragment.app.activityViewModels
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import d7.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HorizontalNavFragment : VerticalGridSupportFragment() {

    fun launchRestartableJobs(scope: CoroutineScope) {
        val viewModel by activityViewModels<LiveTvViewModel>()

        // collectLatest cancels the inner tap collection when the grid flag changes, so entering
        // the channel grid stops the following; distinctUntilChanged keeps repeated states from
        // restarting it.
        scope.launch {
            viewModel.viewState
                .map { it == ViewState.ChannelsGrid }
                .distinctUntilChanged()
                .collectLatest { isChannelsGrid ->
                    if (isChannelsGrid) return@collectLatest

                    // Outside the channel grid, follow the last tapped channel after a short delay
                    viewModel.lastChannelTapped.asStateFlow().collectLatest { channel ->
                        delay(1000)

                        // Each new tap cancels the pending wait, so only a channel left unchanged
                        // for one second moves the selection.
                        main {
                            val position = (adapter as? ArrayObjectAdapter)?.indexOf(channel) ?: -1
                            if (position >= 0) setSelectedPosition(position)
                        }
                    }
                }
        }
    }
}

/*
 * Collects the view model's playerState and passes each emission to DelayedRefreshJob. Because
 * collectLatest cancels the previous block when a newer state arrives, a pending delayed refresh
 * is abandoned and only the latest item goes on.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun LiveTvFragment.ChannelCollectJob(
    fragment: LiveTvFragment,
    scope: CoroutineScope,
    model: LiveTvViewModel,
) {
    model.playerState.collectLatest { item -> DelayedRefreshJob(item, fragment, scope, model) }
}

/*
 * Waits 100 ms before refreshing on the main dispatcher. When states arrive in quick bursts,
 * collectLatest cancels this delay and only the last state is refreshed.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import entities.PlaybackRequest

internal suspend fun LiveTvFragment.DelayedRefreshJob(
    item: PlaybackRequest?,
    fragment: LiveTvFragment,
    scope: CoroutineScope,
    model: LiveTvViewModel,
) {
    delay(100L)
    main { ChannelRefreshJob(item, fragment, scope, model) }
}

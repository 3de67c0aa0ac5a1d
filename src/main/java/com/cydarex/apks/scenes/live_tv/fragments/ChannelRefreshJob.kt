/*
 * Acts on one player state. A null request stops playback. Otherwise the fragment's scheduled
 * refresh is updated on the main dispatcher, and a channel fetch then runs on the IO dispatcher.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.io
import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import entities.PlaybackRequest

internal suspend fun LiveTvFragment.ChannelRefreshJob(
    item: PlaybackRequest?,
    fragment: LiveTvFragment,
    scope: CoroutineScope,
    model: LiveTvViewModel,
) {
    // A null request means nothing should play, so the fetch is skipped.
    if (item == null) {
        fragment.playerManager?.player()?.stop()
        return
    }
    main { fragment.updateScheduledRefreshJob(item) }
    io {
        ChannelFetchLauncher(scope, model).run()
    }
}

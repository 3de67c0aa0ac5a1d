package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import kotlinx.coroutines.withTimeoutOrNull
import models.ChannelWithEpg
import kotlin.time.Duration.Companion.seconds

internal suspend fun ChannelsGridFragment.scrollDelay(item: ChannelWithEpg) {
    // If the view binding is already gone, this returns without restoring anything.
    val currentBinding = binding ?: return

    // Gives up on restoring the scroll position after two seconds.
    withTimeoutOrNull(2.seconds) {
        restoreScroll(currentBinding, item)
    }
}

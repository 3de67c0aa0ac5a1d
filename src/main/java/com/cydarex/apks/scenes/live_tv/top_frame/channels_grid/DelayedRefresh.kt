/*
 * Suspends the caller for 500 milliseconds and does nothing else.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import kotlinx.coroutines.delay

internal suspend fun ChannelsGridFragment.delayedRefresh() {
    delay(500)
}

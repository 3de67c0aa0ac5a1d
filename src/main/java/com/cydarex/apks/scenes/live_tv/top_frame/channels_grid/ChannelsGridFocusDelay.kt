/*
 * Waits one second, then calls scrollDelay inside main; cancelling the caller during the wait
 * skips the scroll.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.utils.main
import kotlinx.coroutines.delay
import models.ChannelWithEpg

internal suspend fun ChannelsGridFragment.focusDelay(item: ChannelWithEpg) {
    delay(1_000L)

    main {
        scrollDelay(item)
    }
}

/*
 * Applies grid visibility for an index by running updateGridVisibility inside main.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.utils.main

internal suspend fun ChannelsGridFragment.collectGridVisibility(index: Int) = main {
    updateGridVisibility(index)
}

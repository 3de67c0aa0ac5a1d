/*
 * Passes the view model's channel set items through ChannelsFlowMapper and hands the mapped lists
 * to a ChannelsGridListCollector bound to the fragment.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import flowutils.collectWith

class ChannelsCollectJob(
    private val model: LiveTvViewModel,
    private val fragment: ChannelsGridFragment,
) {

    suspend fun run() {
        ChannelsFlowMapper(model.channelSetItems).collectWith(ChannelsGridListCollector(fragment))
    }
}

/*
 * Collects the fragment's focused scale and passes each value to a new ChannelsOffsetCollector
 * built with the same offset.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import flowutils.collectWith

class ChannelsTranslationJob(
    private val offset: Int,
    private val fragment: ChannelsGridFragment,
) {

    suspend fun run() {
        fragment.focusedScale.collectWith {
            ChannelsOffsetCollector(offset, fragment).emit(it)
        }
    }
}

/*
 * Receives integer values and, for each one, runs ChannelsVisibilityApplier inside main, so the
 * no-data view follows the latest value.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.FlowCollector

class ChannelsVisibilityCollector(
    private val fragment: ChannelsGridFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        main { ChannelsVisibilityApplier(value, fragment).apply() }
    }
}

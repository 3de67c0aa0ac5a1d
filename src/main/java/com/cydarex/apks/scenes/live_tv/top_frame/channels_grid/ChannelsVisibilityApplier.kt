/*
 * Shows the no-data view only while the value is 3 or less; for example, 4 hides it, and INVISIBLE
 * keeps its layout space.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import android.view.View

class ChannelsVisibilityApplier(
    private val value: Int,
    private val fragment: ChannelsGridFragment,
) {

    fun apply() {
        fragment.binding?.noData?.visibility = if (value > 3) View.INVISIBLE else View.VISIBLE
    }
}

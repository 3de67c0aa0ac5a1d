/*
 * Shows or hides the binding's first three views together based on an index.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import android.view.View

internal fun ChannelsGridFragment.updateGridVisibility(index: Int) {
    val b = binding
    // A null binding means the update is skipped.
    if (b == null) return
    // Index 3 keeps them visible, and 4 or more hides them.
    val hide = index > 3
    b.firstView.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    b.secondView.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    b.thirdView.visibility = if (hide) View.INVISIBLE else View.VISIBLE
}

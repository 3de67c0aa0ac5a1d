/*
 * Gives Leanback a diff callback that matches no two items, so each update counts old items
 * removed and new ones inserted.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import androidx.leanback.widget.DiffCallback

// Treats every item as changed.
class ChannelsGridDiffCallback : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}

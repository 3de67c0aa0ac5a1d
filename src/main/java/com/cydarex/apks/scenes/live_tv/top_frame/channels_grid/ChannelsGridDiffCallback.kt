package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import al.n_2

// Treats every item as changed.
class ChannelsGridDiffCallback : n_2<Any>() {
    /**
     * Both checks return false, even for an item compared with itself.
     */
    override fun c0(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun d0(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}

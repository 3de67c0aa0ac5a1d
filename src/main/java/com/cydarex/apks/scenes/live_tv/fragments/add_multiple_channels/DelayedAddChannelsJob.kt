package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import androidx.activity.r_2
import com.cydarex.apks.utils.main
import yg.Category

suspend fun MultipleChannelSelectionFragment.DelayedAddChannelsJob(list: List<Category>) {
    r_2.B(100)
    // The adapter is updated inside main, only after r_2.B(100) returns.
    main{
        AddChannelsToAdapterJob(list)
    }
}

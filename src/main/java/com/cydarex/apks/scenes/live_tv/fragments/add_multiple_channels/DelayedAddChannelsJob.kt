package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import kotlinx.coroutines.delay
import com.cydarex.apks.utils.main
import yg.Category

suspend fun MultipleChannelSelectionFragment.DelayedAddChannelsJob(list: List<Category>) {
    delay(100)
    // The adapter is updated inside main, only after delay(100) returns.
    main{
        AddChannelsToAdapterJob(list)
    }
}

/*
 * Waits 100 ms, then sets selectedChannel to the adapter item at index, or null for NO_POSITION or
 * an index past the end.
 */
package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import kotlinx.coroutines.delay
import androidx.recyclerview.widget.RecyclerView
import yg.Category

suspend fun MultipleChannelSelectionFragment.SelectChannelAfterDelayJob(index: Int) {
    delay(100)
    selectedChannel.value = if (index == RecyclerView.NO_POSITION || index > channelsAdapter.size() - 1) null else channelsAdapter.get(index) as Category?
}

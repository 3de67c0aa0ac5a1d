/*
 * Hands a channel list to the fragment's adapter on the main dispatcher, passing itemDiffCallback
 * so old and new items are compared.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import d7.ChannelWithEpg

internal suspend fun GroupDetailsFragment.submitChannels(channels: List<ChannelWithEpg>) = main {
    adapter.setItems(channels, itemDiffCallback)
}

/*
 * Replaces the channel adapter's items with the given categories, using idDiffCallback.
 */
package com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels

import com.cydarex.apks.utils.idDiffCallback
import yg.Category

fun MultipleChannelSelectionFragment.AddChannelsToAdapterJob(list: List<Category>) {
    channelsAdapter.setItems(list, idDiffCallback)
}

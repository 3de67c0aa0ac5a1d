/*
 * Binds a channel group to the details screen on the main dispatcher. The card visibilities come
 * from the group's key and type, then the action card's label and finally the title are set.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import androidx.core.view.isVisible
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import yg.Category
import yg.ChannelGroupEntry
import yg.ChannelGroupKey
import yg.ChannelSet

internal suspend fun GroupDetailsFragment.bindGroup(group: ChannelSet) = main {
    // The first card shows only for custom keys and Favorites; legacy and other predefined keys
    // hide it.
    binding?.firstCard?.isVisible = when (group.key) {
        is ChannelGroupKey.Custom, ChannelGroupKey.Predefined.Favorites -> true
        else -> false
    }

    // Same cases as the first card, plus any Category, which shows the second card whatever its
    // key.
    binding?.secondCard?.isVisible = when {
        group is Category -> true
        group.key is ChannelGroupKey.Custom -> true
        group.key == ChannelGroupKey.Predefined.Favorites -> true
        else -> false
    }

    binding?.actionCard?.isVisible = group.key is ChannelGroupKey.Custom

    when (group) {
        is Category -> binding?.actionCard?.binding?.actionLabel?.text = getString(R.string.hide)
        is ChannelGroupEntry -> when (group.key) {
            is ChannelGroupKey.Custom, is ChannelGroupKey.Legacy, ChannelGroupKey.Predefined.RecentlyAdded -> Unit
            ChannelGroupKey.Predefined.Favorites ->
                binding?.actionCard?.binding?.actionLabel?.text = getString(R.string.clear)
            ChannelGroupKey.Predefined.RecentlyWatched ->
                binding?.actionCard?.binding?.actionLabel?.text = getString(R.string.clear_history)
        }
    }

    binding?.titleView?.text = group.name
}

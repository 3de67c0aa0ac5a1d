package com.cydarex.apks.scenes.live_tv.fragments

import d7.ChannelWithEpg

// Picks the recently added list when the flag is set, otherwise the group's own list
internal fun selectChannels(
    showRecentlyAdded: Boolean,
    groupChannels: List<ChannelWithEpg>,
    recentlyAddedChannels: List<ChannelWithEpg>
): List<ChannelWithEpg> {
    // With the flag set the group's list is ignored, even when the recent list is empty.
    return if (showRecentlyAdded) recentlyAddedChannels else groupChannels
}

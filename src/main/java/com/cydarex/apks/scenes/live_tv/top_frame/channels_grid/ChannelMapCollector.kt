/*
 * Collector that rewrites each channel's track title with TextFormatter when the titleEnabled
 * setting is on, and otherwise forwards the list as it came.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import channels.ChannelWithEpg
import kotlinx.coroutines.flow.FlowCollector
import settings.AppPreferences
import text.TextFormatter

internal class ChannelMapCollector(
    private val downstream: FlowCollector<List<ChannelWithEpg>>,
    private val preferences: Lazy<AppPreferences>,
) : FlowCollector<List<ChannelWithEpg>> {
    override suspend fun emit(value: List<ChannelWithEpg>) {
        // Preferences are read on every emission, so changing the setting applies to the next
        // list; the Lazy is first initialised here.
        val result = if (preferences.value.settings.titleEnabled) {
            value.map { channel ->
                val updated = channel.track.copy(
                    title = TextFormatter.format(channel.track.title, true)
                )
                // Only the track title changes; `copy` carries over the other fields of the
                // channel and track.
                channel.copy(track = updated)
            }
        } else value
        downstream.emit(result)
    }
}

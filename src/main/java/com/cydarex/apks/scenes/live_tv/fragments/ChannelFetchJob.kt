package com.cydarex.apks.scenes.live_tv.fragments

import app.AppHolder
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import datetime.Timestamp
import injection.DiLookup
import org.kodein.type.generic
import services.ChannelService
import strings.StringDecryptor as StringDecoder
import timeparse.InstantParser

/**
 * Coroutine job that passes the selected channel's id to the channel resolver,
 * increments the refresh tick, and emits a timestamp parsed from a constant string
 * on the channel service's update flow.
 */
internal class ChannelFetchJob(
    private val model: LiveTvViewModel
) {
    suspend fun run() {
        // This throws NullPointerException when no channel is selected, so it must run only after
        // a selection exists.
        val channelId = model.selectedChannel.value!!.channel.id
        model.channelResolver.addToWatched(channelId)
        model.refreshTick.value = model.refreshTick.value + 1

        val component = AppHolder.container.di
        // The delegate resolves the service from the app container on first access, which happens
        // on the next line.
        val service: ChannelService by DiLookup.instance(component, generic<ChannelService>(), null)
        val updateFlow = service.lastUpdate()

        val instant = InstantParser.parse(
            StringDecoder.decode(
                "ScKit-98629d1d1eea3f550e22497478ea925c8f912b81a33f39022e76e0fb5bba39d9",
                "ScKit-eec3ca06c88ebe85"
            )
        )
        updateFlow.tryEmit(Timestamp(instant))
    }
}

package com.cydarex.apks.scenes.live_tv.fragments

import entities.ChannelWithEpg

/**
 * Coroutine job started in onViewCreated; it receives a channel and does no work with it.
 */
internal class ViewCreatedJob {
    /**
     * The body is empty, so the channel argument is ignored.
     */
    suspend fun run(channel: ChannelWithEpg) {
    }
}

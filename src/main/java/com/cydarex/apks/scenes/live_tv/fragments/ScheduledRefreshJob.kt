package com.cydarex.apks.scenes.live_tv.fragments

import datetime.Timestamp
import entities.PlaybackRequest
import playback.PlaybackProgress
import strings.StringDecryptor as StringDecoder
import timeparse.InstantParser

/**
 * Coroutine job that hands the setting item's name and type to the fragment's PlayerManager,
 * together with a new progress record stamped with a time parsed from a constant string.
 * Returns null when the fragment has no PlayerManager.
 */
internal class ScheduledRefreshJob(
    private val fragment: LiveTvFragment,
    private val request: PlaybackRequest
) {
    suspend fun run(): Unit? {
        // Without a PlayerManager nothing is loaded, and the null return reports that to the
        // caller.
        val manager = fragment.playerManager ?: return null
        // The progress values start at -1 and 0.0; only the timestamp and the setting item's
        // duration vary.
        val progress = PlaybackProgress(
            -1L,
            0.0,
            Timestamp(
                InstantParser.parse(
                    StringDecoder.decode(
                        "ScKit-0620c6cf7eff18c7ffc998951454df479f30a3d6de7b86bdbb0af61b96f13106",
                        "ScKit-59980d7caaefca42"
                    )
                )
            ),
            request.duration,
            null,
            null
        )
        manager.load(
            request.name,
            progress,
            request.type,
            null
        )
        return Unit
    }
}

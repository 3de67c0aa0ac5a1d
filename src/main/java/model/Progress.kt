package model

import media.Playback

/**
 * Playback progress as the repositories keep it: [position] is the watched share, [duration] the
 * time reached, [track] and [segment] the audio and subtitle choices. The yg.Progress name points
 * here.
 */
class Progress(val playback: Playback) {
    val position: Double get() = playback.progress
    val duration: java.time.Duration get() = java.time.Duration.ofMillis(playback.position.inWholeMilliseconds)
    val track get() = playback.audioTrack
    val segment get() = playback.subtitleTrack
}

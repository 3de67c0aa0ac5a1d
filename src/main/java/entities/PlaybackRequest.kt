package entities

import kotlin.time.Duration
import playback.PlaybackType

/**
 * What the live TV player is asked to play: the stream address ([name]), live or replay, the
 * programme's stream details and where to start.
 */
data class PlaybackRequest(val name: String, val type: PlaybackType, val info: Any?, val duration: Duration)

package playback

import datetime.Timestamp
import kotlin.time.Duration

/** Where playback of an item stands when the player is handed it. */
data class PlaybackProgress(
    val position: Long,
    val percent: Double,
    val updatedAt: Timestamp,
    val duration: Duration,
    val audioTrack: PlayerTrack?,
    val subtitleTrack: PlayerTrack?,
)

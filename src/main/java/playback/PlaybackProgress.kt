package playback

import datetime.LocalDateTime2
import kotlin.time.Duration

/** Where playback of an item stands when the player is handed it. */
data class PlaybackProgress(
    val position: Long,
    val percent: Double,
    val updatedAt: LocalDateTime2,
    val duration: Duration,
    val audioTrack: PlayerTrack?,
    val subtitleTrack: PlayerTrack?,
)

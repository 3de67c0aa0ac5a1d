package media

import datetime.Timestamp
import java.io.Serializable
import kotlin.time.Duration

/**
 * Where the user left a movie or an episode: the watched share ([progress], 0.5 at half), the
 * time reached and the chosen tracks. The model.Status and yg.EpisodeStatus names point here.
 */
data class Playback(
    val id: Long,
    val progress: Double,
    val updatedAt: Timestamp,
    val position: Duration,
    val audioTrack: TrackSelection?,
    val subtitleTrack: TrackSelection?,
) : Serializable

/** A chosen audio or subtitle track, by the player's track id. */
data class TrackSelection(val id: String) : Serializable

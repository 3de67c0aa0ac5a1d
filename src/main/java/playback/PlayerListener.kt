package playback

import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the player reports: its state (playing, position, duration, tracks) and the end of an
 * item ([onSuccess]) or its failure ([onError]). The player's state object (SettingItem) is the
 * same thing.
 */
class PlayerListener(
    val onError: (Throwable) -> Unit,
    val onSuccess: (Unit) -> Unit,
) {
    val isPlaying = MutableStateFlow(false)
    val playing: MutableStateFlow<Boolean> get() = isPlaying

    val position = MutableStateFlow(Duration.ZERO)
    val duration = MutableStateFlow(Duration.ZERO)

    /** The position, under the name the slider reads it by. */
    val progress: MutableStateFlow<Duration> get() = position

    val audioTracks = MutableStateFlow<List<PlayerTrack>>(emptyList())
    val items: MutableStateFlow<List<PlayerTrack>> get() = audioTracks
    val subtitleTracks = MutableStateFlow<List<PlayerTrack>>(emptyList())

    val list = MutableStateFlow<List<model.SeasonItem>>(emptyList())
}

/** An audio or subtitle track of the stream; [id] is the player's group and track index. */
data class PlayerTrack(val id: String, val label: String, val isSelected: Boolean)

enum class PlaybackType { Live, Movies, Series, Replay }

package com.cydarex.apks.utils.player

import android.app.Activity
import java.lang.reflect.ParameterizedType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.cydarex.apks.utils.main
import injection.Injector
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.Playback
import org.kodein.di.Instance
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import playback.PlaybackProgress
import playback.PlaybackType
import playback.PlayerListener
import playback.PlayerTrack
import settings.PlayerSettings

/** The Kodein token of the type that a type-reference subclass (an inject token) keeps. */
@Suppress("UNCHECKED_CAST")
fun <T> token(reference: Any): TypeToken<T> =
    typeToken((reference.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]) as TypeToken<T>

/**
 * Plays one item at a time in ExoPlayer and reports its state, its tracks, its end and its errors
 * to [state]. The position is read every half second on [scope].
 */
class ExoPlayerController(
    private val activity: Activity,
    private val isLive: Boolean,
    private val scope: CoroutineScope,
    private val state: PlayerListener,
) : Player.Listener {
    private val settings: PlayerSettings by Injector.di.Instance(token(PlayerSettingsTypeReference()), null)

    val exoPlayer: ExoPlayer = ExoPlayer.Builder(activity)
        .setSeekBackIncrementMs(settings.fastRewindDuration.inWholeMilliseconds)
        .setSeekForwardIncrementMs(settings.fastForwardDuration.inWholeMilliseconds)
        // The player settings' tunneling: ExoPlayer's track selector asks for tunnelled playback.
        .setTrackSelector(DefaultTrackSelector(activity).apply { setParameters(buildUponParameters().setTunnelingEnabled(settings.tunneling)) })
        .build()
        .also { it.addListener(this) }

    /** The saved track choices of the item, applied once its tracks are known. */
    private var playback: Playback? = null

    init {
        scope.launch {
            while (isActive) {
                main {
                    state.position.value = exoPlayer.currentPosition.milliseconds
                    state.duration.value = exoPlayer.duration.coerceAtLeast(0).milliseconds
                }
                delay(500)
            }
        }
    }

    /** Opens [url] from the position [playback] reached, if any. */
    fun play(url: String, ref: Any?, type: PlaybackType, playback: Playback?) {
        this.playback = playback
        val item = MediaItem.Builder().setUri(url).setMediaId(type.name).setTag(ref).build()
        exoPlayer.setMediaItem(item, if (isLive) 0L else playback?.position?.inWholeMilliseconds ?: 0L)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun engine(): ExoPlayer = exoPlayer

    /** The same player, as the live TV screen stops it. */
    fun player(): ExoPlayer = exoPlayer

    /** Opens the live stream or replay at [url]; a live stream has no position to resume. */
    fun load(url: String, progress: PlaybackProgress, type: PlaybackType, ref: Any?) = play(url, ref, type, null)

    fun togglePlayPause() {
        if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play()
    }

    fun selectAudioTrack(track: PlayerTrack) = select(C.TRACK_TYPE_AUDIO, track.id)

    /** A null track switches the subtitles off. */
    fun selectSubtitleTrack(track: PlayerTrack?) {
        if (track == null) {
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        } else {
            select(C.TRACK_TYPE_TEXT, track.id)
        }
    }

    private fun select(type: Int, id: String) {
        val (group, index) = id.split(':').map(String::toInt)
        val tracks = exoPlayer.currentTracks.groups.getOrNull(group)?.takeIf { it.type == type } ?: return
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(type, false)
            .setOverrideForType(TrackSelectionOverride(tracks.mediaTrackGroup, index))
            .build()
    }

    fun release() {
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        state.isPlaying.value = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> exoPlayer.videoFormat?.let { FrameRateUtils().apply(activity.window, it.frameRate) }
            Player.STATE_ENDED -> state.onSuccess(Unit)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        state.onError(error)
    }

    override fun onTracksChanged(tracks: Tracks) {
        state.audioTracks.value = tracksOf(tracks, C.TRACK_TYPE_AUDIO)
        state.subtitleTracks.value = tracksOf(tracks, C.TRACK_TYPE_TEXT)
        // The choices saved with the item (or its previous episode) apply once.
        val saved = playback ?: return
        playback = null
        saved.audioTrack?.let { select(C.TRACK_TYPE_AUDIO, it.id) }
        saved.subtitleTrack?.let { select(C.TRACK_TYPE_TEXT, it.id) }
    }

    private fun tracksOf(tracks: Tracks, type: Int): List<PlayerTrack> =
        tracks.groups.withIndex().filter { it.value.type == type }.flatMap { (group, info) ->
            (0 until info.length).map { index ->
                val format = info.getTrackFormat(index)
                PlayerTrack("$group:$index", format.label ?: format.language ?: "${index + 1}", info.isTrackSelected(index))
            }
        }
}

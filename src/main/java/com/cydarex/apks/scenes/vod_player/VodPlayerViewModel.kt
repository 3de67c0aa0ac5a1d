/*
 * Drives a video-on-demand player screen. onCompose resolves the route's series episode or movie
 * through the DI container, or takes the given queue item for live routes, and publishes the
 * result into state flows the UI observes; it then hides the controls about a second later. When
 * playback finishes, the handlers' success callback runs nextEpisode, which reloads with the
 * episode held in currentSeries, shows an end card for queue items, or emits on exitEvents.
 * savePlayback reads the player state to store position, progress and selected tracks, and load
 * wraps onCompose so that failures land in the error flow.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.lifecycle.viewModelScope
import app.AppScope
import app.PlaybackEvents
import com.cydarex.apks.utils.execute
import com.cydarex.apks.utils.findNextEpisode
import core.AppLogger
import core.AppPreferences
import data.PlaybackStore
import di.AppHolder
import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.Playable
import fr.selleren.domain.entities.QueueItem
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import java.time.Instant
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import yg.Category as MediaCategory
import media.Playback
import media.TrackSelection
import org.kodein.di.instance
import playback.PlayerListener
import playback.SettingItem
import player.PlayerViewModel
import state.ControlsVisibility
import strings.StringDecryptor
import datetime.Timestamp

class VodPlayerViewModel : PlayerViewModel() {
    /**
     * The pending hide-controls coroutine, cancelled and replaced on each hideControls call so
     * only one timer runs.
     */
    private var job: Job? = null

    private var placeholderTime: Timestamp = Timestamp.placeholderTime

    val controlsVisibility = MutableStateFlow(ControlsVisibility.Visible)

    /**
     * Holds the resolved series for series routes or the movie for movie routes; live routes leave
     * it unchanged.
     */
    val details = MutableStateFlow<Any?>(null)

    val selectedItem = MutableStateFlow<MediaEpisode?>(null)

    val currentPlayable = MutableStateFlow<Playable?>(null)
    /**
     * Holds the episode after the current one, as returned by findNextEpisode, or null when the
     * lookup threw; nextEpisode plays it.
     */
    val currentSeries = MutableStateFlow<MediaEpisode?>(null)

    val error = MutableStateFlow<Throwable?>(null)
    /**
     * Each exit signal carries a fresh random UUID, so repeated exits are distinct values; the
     * extra buffer slot lets the non-suspending tryEmit hand one over.
     */
    val exitEvents = MutableSharedFlow<UUID>(extraBufferCapacity = 1)

    /**
     * Player errors go into the error flow, and onSuccess leads to nextEpisode.
     */
    override val handlers: PlayerListener =
        PlayerListener(
            onError = { throwable ->
                error.value = throwable
            },

            onSuccess = { _ ->
                nextEpisode()
            },
        )

    /**
     * Set to true only in nextEpisode, when a queue item finishes.
     */
    val endCardVisible = MutableStateFlow(false)

    private val playbackStore: PlaybackStore by AppHolder.app.component.instance()

    // Plays the following episode when auto-play is enabled, otherwise asks to leave the player
    private fun nextEpisode() {
        val item = currentPlayable.value

        if (item is MediaEpisode) {
            val preferences: AppPreferences by AppHolder.app.component.instance()

            if (preferences.player.autoPlayNext) {
                // Null here means the lookup in onCompose failed, so the player leaves instead of
                // continuing.
                if (currentSeries.value == null) {
                    exitEvents.tryEmit(UUID.randomUUID())
                } else {
                    val upNextItem = currentSeries.value

                    if (upNextItem != null) {
                        // Clearing playback makes load pass resumable=false, so onCompose drops
                        // any stored position and the next episode starts from zero.
                        val upNextEpisode = upNextItem.copy(playback = null)

                        AppScope.scope.launch(Dispatchers.IO) {
                            load(handlers, upNextEpisode)
                        }
                    }
                }
            } else {
                exitEvents.tryEmit(UUID.randomUUID())
            }
        }

        else if (item is QueueItem) {
            endCardVisible.value = true
        }

        else {
            exitEvents.tryEmit(UUID.randomUUID())
        }
    }

    suspend fun savePlayback(state: SettingItem): Playback? {
        // Live queue items are never stored; the null return matches the case where nothing is
        // loaded.
        if (currentPlayable.value is QueueItem) return null

        val playable = currentPlayable.value ?: return null

        val position = state.position.value
        // A Duration divided by a Duration gives a Double, e.g. 30 min into a 60 min item gives
        // 0.5.
        val progress = position / state.duration.value
        val now = Timestamp(Instant.now())

        // Only the first selected track of each kind is kept; with none selected, the track is
        // null.
        val subtitleTrack = state.subtitleTracks.value.firstOrNull { it.isSelected }?.let { TrackSelection(it.id) }
        val audioTrack = state.audioTracks.value.firstOrNull { it.isSelected }?.let { TrackSelection(it.id) }

        val playback = Playback(playable.id, progress, now, position, audioTrack, subtitleTrack)

        playbackStore.save(playable, playback)

        val playbackEvents: PlaybackEvents by AppHolder.app.component.instance()

        // Sent after the store save, with the current time, so listeners learn that a playback was
        // saved.
        playbackEvents.saved.tryEmit(Timestamp(Instant.now()))

        return playback
    }

    fun hideControls(immediately: Boolean) {
        // Cancelling first means a new call, such as a key press during the 6 s wait, restarts the
        // countdown.
        job?.cancel()

        job =
            viewModelScope.launch(Dispatchers.IO) {
                if (!immediately) {
                    delay(6.seconds)
                }

                controlsVisibility.value = ControlsVisibility.Gone
            }
    }

    suspend fun onCompose(
        initialTime: Long,
        mediaType: MediaCategory.KCompose,
        initialItem: QueueItem?,
        from: Boolean,
    ) {
        when (mediaType) {
            MediaCategory.KCompose.Series -> {
                val seriesResolver: SeriesResolver by AppHolder.app.component.instance()

                // When from is false the stored playback is dropped, so the episode starts over.
                val episode = execute { seriesResolver.episodeSource.getEpisode(initialTime) }
                    .let { it.copy(playback = if (from) it.playback else null) }

                val series = execute { seriesResolver.getSeries(episode.seriesId, false) }

                // getOrNull yields null for the first episode (index 0 gives -1) or an episode not
                // in the list (-1 gives -2).
                val previous = series.episodes.getOrNull(series.episodes.indexOf(episode) - 1)

                details.value = series

                val playback = episode.playback
                // Without stored playback, progress is 0.0 and position zero, so playback starts
                // at the beginning.
                val progress = playback?.progress ?: 0.0
                val position = playback?.position ?: Duration.ZERO
                val now = Timestamp(Instant.now())

                // Track choices fall back to those of the previous episode
                val subtitleTrack = playback?.subtitleTrack ?: previous?.playback?.subtitleTrack
                val audioTrack = playback?.audioTrack ?: previous?.playback?.audioTrack

                // The rebuilt Playback uses initialTime as its id and stamps the current time,
                // keeping any tracks found above.
                val finalEpisode = episode.copy(
                    playback = Playback(initialTime, progress, now, position, audioTrack, subtitleTrack),
                )

                selectedItem.value = finalEpisode
                currentPlayable.value = finalEpisode

                // A failed lookup is logged and leaves currentSeries null, so reaching the end
                // leads to exit.
                currentSeries.value =
                    try {
                        findNextEpisode(finalEpisode)
                    } catch (e: Throwable) {
                        AppLogger.error(
                            message = StringDecryptor.decrypt("ScKit-051ca90d5206c6c7ee7f26d288256285307c55b2af3db5e85a9331eaea9d0e97", "ScKit-57addeee51bdd72c"),
                            throwable = e,
                        )
                        null
                    }
            }

            MediaCategory.KCompose.Movies -> {
                val movieResolver: MovieResolver by AppHolder.app.component.instance()

                // The same from rule as for episodes decides whether the movie resumes.
                val movie = execute { movieResolver.getMovie(initialTime, false) }
                    .let { it.copy(playback = if (from) it.playback else null) }

                details.value = movie
                selectedItem.value = null
                currentPlayable.value = movie
            }

            MediaCategory.KCompose.Live -> {
                // Live routes set only the playable; details and selectedItem keep any earlier
                // values.
                currentPlayable.value = initialItem
            }
        }

        // Controls stay visible for a moment after the content is set
        delay(1000L)

        // With immediately=true there is no further 6 s wait, so the controls go about one second
        // after the content is set.
        hideControls(true)
    }

    /** The player's state, as the fragment hands it to the player. */
    val playerState: SettingItem get() = handlers

    /**
     * Exposes the same flow as currentPlayable, not a copy.
     */
    val playable: MutableStateFlow<Playable?> get() = currentPlayable

    /** When the left or right key last sought; a second press within 400 ms shows the controls. */
    var lastSeekTime: kotlinx.datetime.Instant = kotlinx.datetime.Instant.DISTANT_PAST

    /** A key press restarts the 6 s after which the controls hide. */
    fun setIdle(idle: Boolean) {
        // Only activity (idle=false) restarts the timer; idle=true changes nothing.
        if (!idle) hideControls(false)
    }

    /** Plays [episode] next, from the position it carries (none: from its start). */
    suspend fun load(listener: PlayerListener, episode: MediaEpisode) =
        load(episode.id, MediaCategory.KCompose.Series, null, episode.playback != null)

    /** Loads the item of the route; a failed load is shown as the player's error. */
    suspend fun load(id: Long, type: MediaCategory.KCompose, liveContext: QueueItem?, resumable: Boolean) {
        try {
            onCompose(id, type, liveContext, resumable)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLogger.error(message = e.message, throwable = e)
            error.value = e
        }
    }
}

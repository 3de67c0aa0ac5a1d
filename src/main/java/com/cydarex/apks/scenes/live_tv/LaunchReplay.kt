/*
 * Starts catch-up playback of an EPG programme. replay gets the replay URL provider and the
 * context from Kodein and passes them to launchReplay. launchReplay first brings the view model's
 * channel selection in line with the programme's media, then either publishes a replay
 * PlaybackRequest to playerState or shows a toast.
 */
package com.cydarex.apks.scenes.live_tv

import android.content.Context
import android.widget.Toast
import com.smartplay.nextv.R
import com.cydarex.apks.utils.main
import epg.Channel
import extensions.toStreamInfo
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.EpgResolver
import injection.AppHolder
import kotlinx.datetime.toKotlinInstant
import model.ChannelWithEpg
import entities.PlaybackRequest
import d7.ViewState
import strings.StringDecryptor
import org.kodein.di.instance
import playback.PlaybackType
import repository.ReplayUrlProvider
import timing.InstantHelper
import kotlin.time.Duration

/**
 * The selection is updated before the replay check, so the channel list follows the request even
 * when replay is refused.
 */
private suspend fun launchReplay(
    existingChannel: ChannelWithEpg?,
    newMedia: MediaTrack,
    viewModel: LiveTvViewModel,
    channelWithEpg: ChannelWithEpg,
    rawChannel: Channel,
    timeOffset: Float,
    repoLazy: Lazy<ReplayUrlProvider>,
    contextLazy: Lazy<Context>,
) {
    // For media that is already selected, only the index is recomputed on the current sets;
    // otherwise the media's EPG is loaded and stored first, and the index is looked up in those
    // new sets.
    if (existingChannel != null && existingChannel.id == newMedia.id) {
        val idx = LiveTvViewModel.findChannelIndex(viewModel, viewModel.channelSets.value)
        viewModel.selectedIndex.value = idx
    } else {
        val resolver: EpgResolver by AppHolder.di.di.instance()
        val channelSets = resolver.channelRepository.loadEpg(newMedia.id)
        viewModel.selectedChannel.value = channelWithEpg
        viewModel.channelSets.value = channelSets
        val idx = LiveTvViewModel.findChannelIndex(viewModel, channelSets)
        viewModel.selectedIndex.value = idx
    }
    val replayUrl = repoLazy.value.replayUrl(newMedia.id, rawChannel)
    // This is the position inside the programme: a 60 minute programme with timeOffset 0.25 gives
    // 15 minutes.
    val replayTime = (rawChannel.end - rawChannel.start) * timeOffset
    // cutoff is a fixed instant that InstantHelper parses from a decrypted string and that is then
    // converted to a kotlinx Instant.
    val cutoff = InstantHelper.toInstant(
        StringDecryptor.decrypt(
            "ScKit-8d03c2386c1e1e45f33db2bbf23dde1d8a39cb542cb10b43a98d328c60d6eb28",
            "ScKit-39c2010ecc6666d7"
        )
    ).toKotlinInstant()
    // Replay is only possible once the requested position lies at or before the cutoff.
    val isReplayable = (rawChannel.start + replayTime).compareTo(cutoff) <= 0

    if (isReplayable) {
        // A negative timeOffset is clamped: -0.1 on 60 minutes gives -6 minutes, so startOffset
        // becomes zero.
        val startOffset = replayTime.coerceAtLeast(Duration.ZERO)
        val streamInfo = rawChannel.toStreamInfo()
        viewModel.playerState.value = PlaybackRequest(replayUrl, PlaybackType.Replay, streamInfo, startOffset)
        viewModel.sectionType.value = ViewState.None
        return
    }
    // A refusal only shows a short toast, posted through main because toasts need the UI thread.
    main {
        Toast.makeText(contextLazy.value, R.string.replay_not_available, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The EPG details' replay in live TV: [program] of [context]'s channel, from [position] of its length, at the
 * address that the replay resolver builds.
 */
suspend fun LiveTvViewModel.replay(program: Channel, position: Float, context: d7.PlaybackContext) {
    // These Kodein delegates are wrapped in lazies, so the context is fetched only when the toast
    // is shown.
    val repository: ReplayUrlProvider by AppHolder.di.di.instance()
    val appContext: Context by AppHolder.di.di.instance()
    // This becomes selectedChannel only when the media differs from the channel already selected.
    val channel = ChannelWithEpg(context.category, context.label, context.media)
    launchReplay(selectedChannel.value, context.media, this, channel, program, position, lazy { repository }, lazy { appContext })
}

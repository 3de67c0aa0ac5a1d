package com.cydarex.apks.scenes.vod_player

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment.ResizeMode
import com.google.android.exoplayer2.ui.StyledPlayerView
import fr.selleren.domain.entities.TrackItem
import java.time.Instant
import fr.selleren.domain.entities.SeriesEntry
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import x6.FragmentActions as Destinations
import strings.StringDecryptor as StringDecoder

/** The saved-state keys under which the audio and subtitle pickers leave the chosen track id. */
val AUDIO_RESULT_KEY get() = StringDecoder.decode("ScKit-00fad9cbf463378378f43c1388fafa0f", "ScKit-3b215b309299f2be")
val SUBTITLE_RESULT_KEY get() = StringDecoder.decode("ScKit-eea7a944ee59d0c8b16f372a036c8295", "ScKit-93813057ca780b56")

/** Moves a programme's time by a kotlin duration (one hour later for "+1 hour"). */
internal operator fun Instant.plus(duration: Duration): Instant = plusMillis(duration.inWholeMilliseconds)

/** The information dialog, as the alert dialog it is built as. */
val Dialog.value: AlertDialog get() = this as AlertDialog

/** The title of the details shown: the movie's or the series' name. */
internal val Any.name: String?
    get() = when (this) {
        is TrackItem -> name
        is SeriesEntry -> name
        else -> null
    }

/** The share of this duration that [part] is; a duration of zero has none. */
internal fun Duration.ratio(part: Duration): Double {
    require(isPositive()) { "no duration" }
    return part / this
}

/** The player view's own controller is hidden once the user leaves the controls. */
internal fun StyledPlayerView.setInteracting(interacting: Boolean) {
    if (!interacting) hideController()
}

/** Sets the title and subtitle of the item shown (see VodPlayerFragment.showTitle). */
class TitleDelayer(private val fragment: VodPlayerFragment) {
    suspend fun emit(pair: Pair<String, String?>) = fragment.showTitle(pair)
}

internal class ResizeModeCollector(private val fragment: VodPlayerFragment, completion: Continuation<Unit>?) :
    suspend (ResizeMode) -> Unit {
    override suspend fun invoke(mode: ResizeMode) = ResizeStateCollector(fragment).collect(mode)
}

/** Loads the item of the route, unless the view model still holds it (a restored screen). */
internal class LoadPlayableJob(
    private val fragment: VodPlayerFragment,
    private val data: Destinations.VodPlayer,
    private val isRestoring: Boolean,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isRestoring) fragment.viewModel.load(data.id, data.type, null, data.resumable)
    }
}

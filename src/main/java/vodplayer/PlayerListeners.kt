package vodplayer

import android.content.DialogInterface
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.scenes.vod_player.AUDIO_RESULT_KEY
import com.cydarex.apks.scenes.vod_player.SUBTITLE_RESULT_KEY
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment.ResizeMode
import com.cydarex.apks.scenes.vod_player.VodPlayerViewModel
import com.cydarex.apks.scenes.vod_player.value
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import fr.selleren.domain.entities.TrackItem
import kotlinx.coroutines.CoroutineScope
import playback.PlayerListener
import presenters.Option

/**
 * The player's buttons: 0 back, 1 information, 10 the next resize mode, 11 the subtitle picker,
 * 12 the audio picker.
 */
class PlayerActionClickListener(private val fragment: VodPlayerFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.setIdle(false)
        when (action) {
            0 -> fragment.findNavController().popBackStack()
            1 -> fragment.informationDialog.value.apply {
                val model = fragment.viewModel
                setMessage(model.selectedItem.value?.description ?: (model.details.value as? TrackItem)?.description ?: "")
                show()
            }
            10 -> fragment.resizeModeState.value = nextResizeMode(fragment.resizeModeState.value)
            11 -> pick(SUBTITLE_RESULT_KEY, fragment.viewModel.handlers.subtitleTracks.value)
            12 -> pick(AUDIO_RESULT_KEY, fragment.viewModel.handlers.audioTracks.value)
        }
    }

    // Fit, fixed width, fixed height, fill, zoom, then the video's own ratio, then fit again.
    private fun nextResizeMode(mode: ResizeMode): ResizeMode {
        val size = fragment.player?.exoPlayer?.videoSize
        return when {
            mode is ResizeMode.Preset && mode.mode < AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ResizeMode.Preset(mode.mode + 1)
            mode is ResizeMode.Preset && size != null && size.width > 0 && size.height > 0 -> ResizeMode.Dimensions(size.width, size.height)
            else -> ResizeMode.Preset(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        }
    }

    /** The picker is the options row; an option puts its track id under [key] in saved state. */
    private fun pick(key: String, tracks: List<playback.PlayerTrack>) {
        fragment.adapter.setItems(tracks.map { Option(it.label, key, it.id, it.isSelected) }, null)
        fragment.binding?.optionsGrid?.requestFocus()
    }
}

/** The information dialog's button: the dialog closes itself. */
class DialogButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}

/** Closing the error (or information) dialog tries the stream again. */
class DialogDismissListener(private val fragment: VodPlayerFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val player = fragment.player?.exoPlayer ?: return
        if (player.playerError != null) player.prepare()
    }
}

class SliderFocusCallback(private val fragment: VodPlayerFragment) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        if (focused) fragment.viewModel.setIdle(false)
    }
}

/** A seek with the slider starts: the controls stay. */
class SliderDownCallback(private val fragment: VodPlayerFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.setIdle(false)
}

/** A seek with the slider ends: the player goes to the share the slider shows. */
class SliderUpCallback(private val fragment: VodPlayerFragment) : () -> Unit {
    override fun invoke() {
        val slider = fragment.binding?.slider ?: return
        val player = fragment.player?.exoPlayer ?: return
        if (player.duration > 0) player.seekTo(player.duration * slider.progress / slider.max)
    }
}

/** Saves where the item was left, when the player stops. */
class PlaybackStateJob(
    private val model: VodPlayerViewModel,
    private val state: PlayerListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.savePlayback(state)
    }
}

package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import com.cydarex.apks.ui.views.PlayerSlider
import com.cydarex.apks.ui.views.TransportIndicatorView
import com.cydarex.apks.ui.views.VodPlayerAction
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.smartplay.nextv.R

/**
 * Binding of fragment_vod_player: the video, the top bar (back, title), the info panel (slider,
 * times, actions, options row), the transport indicator and the next-episode box. The
 * VodPlayerBinding name points here.
 */
class FragmentVodPlayerBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val rootLayout: ConstraintLayout = root as ConstraintLayout
    val playerView: StyledPlayerView = root.findViewById(R.id.playerView)
    /** The same video view, under the name the subtitle lift uses. */
    val videoView: StyledPlayerView get() = playerView
    /** The shade behind the controls. */
    val player: View = root.findViewById(R.id.player)
    val controlsOverlay: ViewGroup = root.findViewById(R.id.controlsOverlay)
    val topBar: View = root.findViewById(R.id.topBar)
    val backButton: ImageButton = root.findViewById(R.id.backButton)
    val infoTitle: TextView = root.findViewById(R.id.infoTitle)
    val subtitleInfoTitle: TextView = root.findViewById(R.id.subtitleInfoTitle)
    val info: View = root.findViewById(R.id.info)
    val slider: PlayerSlider = root.findViewById(R.id.slider)
    val timeText: TextView = root.findViewById(R.id.timeText)
    val elapsedTime: TextView = root.findViewById(R.id.elapsedTime)
    val playAction: VodPlayerAction = root.findViewById(R.id.playAction)
    val audioButton: VodPlayerAction = root.findViewById(R.id.audioButton)
    val subtitlesButton: VodPlayerAction = root.findViewById(R.id.subtitlesButton)
    val resizeButton: VodPlayerAction = root.findViewById(R.id.resizeButton)
    /** The resize button, whose label names the current mode. */
    val resizeSelector: VodPlayerAction get() = resizeButton
    val infoButton: VodPlayerAction = root.findViewById(R.id.infoButton)
    val optionsGrid: HorizontalGridView = root.findViewById(R.id.optionsGrid)
    val transportIndicator: TransportIndicatorView = root.findViewById(R.id.transportIndicator)
    val nextEpisodeContainer: View = root.findViewById(R.id.nextEpisodeContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodPlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vod_player, parent, attachToParent)
    }
}

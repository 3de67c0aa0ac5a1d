/*
 * Holds the live channel card's frames, poster, texts, badge, loading indicator and ExoPlayer's
 * StyledPlayerView, all looked up once from the root at construction. The companion's inflate
 * creates fragment_live_tv with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.smartplay.nextv.R

/** Binding of fragment_live_tv: the card of the playing channel. */
class FragmentLiveTvBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val cardRoot: FrameLayout = root.findViewById(R.id.cardRoot)
    val posterView: FrameLayout = root.findViewById(R.id.posterView)
    val posterImage: ImageView = root.findViewById(R.id.posterImage)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val epgText: TextView = root.findViewById(R.id.epgText)
    /**
     * A plain View, so any widget may stand behind the badge id.
     */
    val badge: View = root.findViewById(R.id.badge)
    val loadingIndicator: ProgressBar = root.findViewById(R.id.loadingIndicator)
    /**
     * StyledPlayerView shows video only once a player is attached to it, and this binding attaches
     * none.
     */
    val playerView: StyledPlayerView = root.findViewById(R.id.playerView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLiveTvBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_live_tv, parent, attachToParent)
    }
}

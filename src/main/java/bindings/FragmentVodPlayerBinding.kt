package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of fragment_vod_player: the play action, the slider and the elapsed time. */
class FragmentVodPlayerBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val playAction: FrameLayout = root.findViewById(R.id.playAction)
    val slider: View = root.findViewById(R.id.slider)
    val timeText: TextView = root.findViewById(R.id.timeText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodPlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vod_player, parent, attachToParent)
    }
}

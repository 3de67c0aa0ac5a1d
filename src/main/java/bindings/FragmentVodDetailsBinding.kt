/*
 * Looks up the details screen's backdrop, four texts, the button, season and episode rows and the
 * outer vertical grid once from the root. The companion's inflate builds fragment_vod_details with
 * this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_vod_details: the header over the seasons, episodes and the other rows. */
class FragmentVodDetailsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val backdrop: ImageView = root.findViewById(R.id.backdrop)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    /**
     * Here tags is a single TextView, unlike the HorizontalGridView of the same name in
     * ViewHomeHeaderBinding.
     */
    val tags: TextView = root.findViewById(R.id.tags)
    val description: TextView = root.findViewById(R.id.description)
    /**
     * buttons, seasons and episodes are HorizontalGridViews, so their entries come from adapters,
     * not from this binding.
     */
    val buttons: HorizontalGridView = root.findViewById(R.id.buttons)
    val seasons: HorizontalGridView = root.findViewById(R.id.seasons)
    val episodes: HorizontalGridView = root.findViewById(R.id.episodes)
    val rows: VerticalGridView = root.findViewById(R.id.rows)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vod_details, parent, attachToParent)
    }
}

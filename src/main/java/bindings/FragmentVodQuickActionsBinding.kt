/*
 * Finds the header views, two grids and a loading bar once at construction, and adds an item
 * property whose setter copies an entry's name, description and image into the header; reading
 * item returns only the stored value. Inflate builds the layout with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import coil.load
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_vod_quick_actions: the title's or episode's header over the actions. */
class FragmentVodQuickActionsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val poster: ImageView = root.findViewById(R.id.poster)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    val episodeImage: ImageView = root.findViewById(R.id.episodeImage)
    val episodeTitle: TextView = root.findViewById(R.id.episodeTitle)
    val episodePlot: TextView = root.findViewById(R.id.episodePlot)
    val grid: VerticalGridView = root.findViewById(R.id.grid)
    val actionsGrid: VerticalGridView = root.findViewById(R.id.actionsGrid)
    val loadingView: ProgressBar = root.findViewById(R.id.loadingView)

    /** The entry shown in the header: its name, its plot and its picture. */
    var item: fr.selleren.domain.entities.VodItem? = null
        set(value) {
            field = value
            // With a null item or name, setText(null) leaves the title empty; the subtitle is
            // emptied the same way when details or its description is null.
            title.text = value?.name
            subtitle.text = value?.details?.description
            // Coil's load runs asynchronously, so the texts change at once while the picture may
            // arrive later.
            poster.load(value?.image)
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodQuickActionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vod_quick_actions, parent, attachToParent)
    }
}

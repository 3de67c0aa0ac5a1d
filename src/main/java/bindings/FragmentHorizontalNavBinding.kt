/*
 * Finds the four horizontal grids of the navigation bar once from the root. groupsGrid and
 * channelsGrid are getters that return categoryGrid and channelGrid, so each pair of names refers
 * to the same view. The companion's inflate builds the layout with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of fragment_horizontal_nav: rows of categories, channels and programmes. */
class FragmentHorizontalNavBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val categoryGrid: HorizontalGridView = root.findViewById(R.id.categoryGrid)
    val channelGrid: HorizontalGridView = root.findViewById(R.id.channelGrid)
    val programGrid: HorizontalGridView = root.findViewById(R.id.programGrid)
    val grid: HorizontalGridView = root.findViewById(R.id.grid)

    /** The category and channel rows, under the names of the bar's other revision. */
    val groupsGrid: HorizontalGridView get() = categoryGrid
    /**
     * A getter, not a stored field: it reads channelGrid on each call.
     */
    val channelsGrid: HorizontalGridView get() = channelGrid

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHorizontalNavBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_horizontal_nav, parent, attachToParent)
    }
}

/*
 * Gathers the live TV layout's background, hero header, selector frame and three vertical grids
 * once, at construction. Inflate in the companion builds fragment_home_live_tv together with its
 * binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_home_live_tv: the groups beside the rows or the grid of the selected group. */
class FragmentHomeLiveTvBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val backgroundView: View = root.findViewById(R.id.backgroundView)
    /**
     * Wraps the heroHeader view in its own binding, which then searches for heroList only inside
     * that view rather than across the whole screen.
     */
    val heroHeader: LiveTvHeaderBinding = LiveTvHeaderBinding(component, root.findViewById(R.id.heroHeader))
    val selectorLayout: FrameLayout = root.findViewById(R.id.selectorLayout)
    val groupsView: VerticalGridView = root.findViewById(R.id.groupsView)
    val rowsView: VerticalGridView = root.findViewById(R.id.rowsView)
    val gridView: VerticalGridView = root.findViewById(R.id.gridView)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeLiveTvBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home_live_tv, parent, attachToParent)
    }
}

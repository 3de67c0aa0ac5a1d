/*
 * Resolves the VOD screen's content frame, its three vertical grids, the groups panel, two plain
 * panels and two small nested holders, Menu and MenuPanel, once at construction. Each holder takes
 * its own FrameLayout root and searches its ids only inside it. The companion's inflate builds
 * fragment_vod with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_vod: groups, rows or grid of a catalogue beside its menu. */
class FragmentVodBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val contentLayout: FrameLayout = root.findViewById(R.id.contentLayout)
    val rows: VerticalGridView = root.findViewById(R.id.rows)
    val grid: VerticalGridView = root.findViewById(R.id.grid)
    /**
     * grid and gridView are separate lookups of different ids, so they are two views, not aliases.
     */
    val gridView: VerticalGridView = root.findViewById(R.id.gridView)
    val groupsPanel: FrameLayout = root.findViewById(R.id.groupsPanel)
    val groups: VerticalGridView = root.findViewById(R.id.groups)
    /**
     * The type comes from Menu's constructor, so the view with id menu must be a FrameLayout.
     */
    val menu = Menu(root.findViewById(R.id.menu))
    val menuPanel = MenuPanel(root.findViewById(R.id.menuPanel))
    val fadingPanel: View = root.findViewById(R.id.fadingPanel)
    val slidingPanel: View = root.findViewById(R.id.slidingPanel)

    /** The hero's tags. */
    class Menu(val root: FrameLayout) {
        // Searched inside the menu frame only.
        val list: HorizontalGridView = root.findViewById(R.id.list)
    }

    /** The section label over the tags, its overlay and its indicator. */
    class MenuPanel(val root: FrameLayout) {
        val expandedOverlay: View = root.findViewById(R.id.expandedOverlay)
        val dimmedContent: View = root.findViewById(R.id.dimmedContent)
        val slidingContent: View = root.findViewById(R.id.slidingContent)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vod, parent, attachToParent)
    }
}

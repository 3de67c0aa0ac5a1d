/*
 * Looks up the views of the inflated fragment_movies layout once, at construction, and keeps them
 * as fields so callers need not call findViewById again. The private constructor leaves inflate as
 * the only way to build it, and inflate casts the layout's root to FrameLayout. Each field
 * searches that root, while the nested Header searches only the header view for its own children.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.viewbinding.ViewBinding
import com.cydarex.apks.scenes.vod_list.CategoriesBackgroundView
import com.smartplay.nextv.R

/** View binding of fragment_movies: the categories beside the hero and the rows or grid of movies. */
class FragmentMoviesBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val content: FrameLayout = rootView.findViewById(R.id.content)
    val contentLayout: FrameLayout = rootView.findViewById(R.id.contentLayout)
    /**
     * The header's tabs, overlay, label and indicator are found inside the header view rather than
     * the whole root, through the Header wrapper.
     */
    val header = Header(rootView.findViewById(R.id.header))
    val rows: VerticalGridView = rootView.findViewById(R.id.rows)
    val grid: VerticalGridView = rootView.findViewById(R.id.grid)
    val sideMenu: FrameLayout = rootView.findViewById(R.id.sideMenu)
    val groupsBackground: CategoriesBackgroundView = rootView.findViewById(R.id.groupsBackground)
    val groups: VerticalGridView = rootView.findViewById(R.id.groups)

    /**
     * Returns the root typed as FrameLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): FrameLayout = rootView

    /** The hero's tags under the section label, its overlay and its indicator. */
    class Header(val root: FrameLayout) {
        val tabs: HorizontalGridView = root.findViewById(R.id.tabs)
        val overlay: View = root.findViewById(R.id.overlay)
        val label: TextView = root.findViewById(R.id.label)
        val indicator: View = root.findViewById(R.id.indicator)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMoviesBinding(inflater.inflate(R.layout.fragment_movies, parent, attachToParent) as FrameLayout)
    }
}

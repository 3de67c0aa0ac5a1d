/*
 * Collects the home screen's content frame, the side-menu layers and one HomeMenuItem per section,
 * each found once from the root at construction. switchPlaylistItem returns the same menuPlaylist
 * object, so both names reach one view. The companion's inflate creates fragment_home and returns
 * its binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.cydarex.apks.ui.views.HomeMenuItem
import com.smartplay.nextv.R

/** Binding of fragment_home: the side menu over the content of the selected section. */
class FragmentHomeBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val contentContainer: FrameLayout = root.findViewById(R.id.contentContainer)
    /**
     * menuBackground and menuOverlay are typed as plain View, so only generic View methods such as
     * visibility or alpha are reachable without a cast.
     */
    val menuBackground: View = root.findViewById(R.id.menuBackground)
    val menuOverlay: View = root.findViewById(R.id.menuOverlay)
    val menuSidebar: LinearLayout = root.findViewById(R.id.menuSidebar)
    val menuContainer: LinearLayout = root.findViewById(R.id.menuContainer)
    val menuPlaylist: HomeMenuItem = root.findViewById(R.id.menuPlaylist)
    val menuSearch: HomeMenuItem = root.findViewById(R.id.menuSearch)
    val menuHome: HomeMenuItem = root.findViewById(R.id.menuHome)
    val menuLiveTv: HomeMenuItem = root.findViewById(R.id.menuLiveTv)
    val menuCatchup: HomeMenuItem = root.findViewById(R.id.menuCatchup)
    val menuMovies: HomeMenuItem = root.findViewById(R.id.menuMovies)
    val menuTvShows: HomeMenuItem = root.findViewById(R.id.menuTvShows)
    val menuSettings: HomeMenuItem = root.findViewById(R.id.menuSettings)
    /**
     * This is the only TextView of the menu; the section entries above it are all HomeMenuItem.
     */
    val menuVersion: TextView = root.findViewById(R.id.menuVersion)

    /** The playlist entry of the menu, whose label names the current playlist. */
    val switchPlaylistItem: HomeMenuItem get() = menuPlaylist

    companion object {
        /**
         * Static, so Java code calls FragmentHomeBinding.inflate directly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent)
    }
}

package w6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cydarex.apks.ui.views.HomeMenuItem
import com.smartplay.nextv.R

/** View binding of fragment_home: the side menu over the content of the selected section. */
class FragmentHomeBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val contentContainer: FrameLayout = rootView.findViewById(R.id.contentContainer)
    val menuBackground: View = rootView.findViewById(R.id.menuBackground)
    val menuOverlay: View = rootView.findViewById(R.id.menuOverlay)
    val menuSidebar: LinearLayout = rootView.findViewById(R.id.menuSidebar)
    val menuContainer: LinearLayout = rootView.findViewById(R.id.menuContainer)
    val menuPlaylist: HomeMenuItem = rootView.findViewById(R.id.menuPlaylist)
    val menuSearch: HomeMenuItem = rootView.findViewById(R.id.menuSearch)
    val menuHome: HomeMenuItem = rootView.findViewById(R.id.menuHome)
    val menuLiveTv: HomeMenuItem = rootView.findViewById(R.id.menuLiveTv)
    val menuCatchup: HomeMenuItem = rootView.findViewById(R.id.menuCatchup)
    val menuMovies: HomeMenuItem = rootView.findViewById(R.id.menuMovies)
    val menuTvShows: HomeMenuItem = rootView.findViewById(R.id.menuTvShows)
    val menuSettings: HomeMenuItem = rootView.findViewById(R.id.menuSettings)
    val menuVersion: TextView = rootView.findViewById(R.id.menuVersion)

    /** The playlist entry of the menu, whose label names the current playlist. */
    val switchPlaylistItem: HomeMenuItem get() = menuPlaylist

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent) as FrameLayout)
    }
}

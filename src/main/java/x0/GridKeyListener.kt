package x0

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/** Keys the channel grid leaves: Left on its first column goes back to the groups. [index] numbers the listener. */
class GridKeyListener(private val index: Int, private val fragment: HomeLiveTvFragment) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean = fragment.focusGroupsFrom(fragment.binding?.gridView, event)
}

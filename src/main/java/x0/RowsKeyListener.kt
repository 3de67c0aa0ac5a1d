package x0

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment

/** Keys the rows leave: Left on the first card of a row goes back to the groups. [index] numbers the listener. */
class RowsKeyListener(private val index: Int, private val fragment: HomeLiveTvFragment) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean = fragment.focusGroupsFrom(fragment.currentRowHolder?.binding?.grid, event)
}

package listeners

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment
import seriesui.openSideMenu

/*
 * The keys that leave a list of the movies screen: each listener gets the keys its list leaves
 * unhandled; [index] numbers it among the screen's listeners. A key counts on its down event and
 * is consumed on both.
 */

/** Left on the groups opens the side menu; Right moves into the rows or the grid, whichever is shown. */
class GroupsKeyListener(index: Int, private val fragment: MoviesFragment) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        val binding = fragment.binding ?: return false
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (event.action == KeyEvent.ACTION_DOWN) fragment.openSideMenu()

            KeyEvent.KEYCODE_DPAD_RIGHT -> if (event.action == KeyEvent.ACTION_DOWN) {
                (if (fragment.cardsAdapter.size() > 0) binding.grid else binding.rows).requestFocus()
            }

            else -> return false
        }
        return true
    }
}

/** Left on the first card of a row moves the focus to the groups. */
class RowsKeyListener(index: Int, private val fragment: MoviesFragment) : BaseGridView.OnUnhandledKeyListener {
    override fun onUnhandledKey(event: KeyEvent): Boolean {
        val binding = fragment.binding ?: return false
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT || (fragment.currentRow?.binding?.items?.selectedPosition ?: 0) > 0) return false
        if (event.action == KeyEvent.ACTION_DOWN) binding.groups.requestFocus()
        return true
    }
}

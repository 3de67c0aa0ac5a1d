package moviesui

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.OnChildSelectedListener
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment
import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem

/**
 * On the groups: the selected group becomes the view model's. On the movie grid: Left in the
 * first column moves the focus to the groups.
 */
class MoviesGridListener(private val fragment: MoviesFragment) : OnChildSelectedListener, BaseGridView.OnUnhandledKeyListener {
    override fun onChildSelected(parent: ViewGroup?, view: View?, position: Int, id: Long) {
        if (position in 0 until fragment.groupsAdapter.size()) {
            fragment.viewModel.selectedGroup.value = fragment.groupsAdapter.get(position) as SeriesItem
        }
    }

    override fun onUnhandledKey(event: KeyEvent): Boolean {
        val binding = fragment.binding ?: return false
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT || binding.grid.selectedPosition % GRID_COLUMNS != 0) return false
        if (event.action == KeyEvent.ACTION_DOWN) binding.groups.requestFocus()
        return true
    }

    companion object {
        /** The columns of the movie grid (fragment_movies). */
        const val GRID_COLUMNS = 4
    }
}

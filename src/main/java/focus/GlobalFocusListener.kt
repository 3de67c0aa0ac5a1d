package focus

import android.view.View
import android.view.ViewTreeObserver
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment

/**
 * Tells the movies screen whether one of its groups holds the focus; [index] numbers it among the
 * screen's listeners. The empty groups list holding the focus itself doesn't count: the screen
 * disables the groups while they count as focused, and a disabled list drops its own focus.
 * Moving into the grid or the rows selects no new movie there, so their selected movie is handed
 * on as the focused one.
 */
class GlobalFocusListener(private val fragment: MoviesFragment, index: Int) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val binding = fragment.binding
        fragment.loadingState.value = binding?.groups?.focusedChild != null
        val grid = binding?.grid ?: return
        if (grid.hasFocus()) {
            fragment.rowSelectionListener.onChildViewHolderSelected(grid, grid.findViewHolderForAdapterPosition(grid.selectedPosition), grid.selectedPosition, 0)
        }
        if (binding.rows.hasFocus()) fragment.setCurrentRow(fragment.currentRow)
    }
}

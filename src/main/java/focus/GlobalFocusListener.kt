package focus

import android.view.View
import android.view.ViewTreeObserver
import com.cydarex.apks.scenes.tabs.fragments.movies.MoviesFragment

/**
 * Tells the movies screen whether its groups hold the focus; [index] numbers it among the
 * screen's listeners. Moving into the grid or the rows selects no new movie there, so their
 * selected movie is handed on as the focused one.
 */
class GlobalFocusListener(private val fragment: MoviesFragment, index: Int) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val binding = fragment.binding
        fragment.loadingState.value = binding?.groups?.hasFocus() == true
        val grid = binding?.grid ?: return
        if (grid.hasFocus()) {
            fragment.rowSelectionListener.onChildViewHolderSelected(grid, grid.findViewHolderForAdapterPosition(grid.selectedPosition), grid.selectedPosition, 0)
        }
        if (binding.rows.hasFocus()) fragment.setCurrentRow(fragment.currentRow)
    }
}

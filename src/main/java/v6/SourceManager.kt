package v6

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import state.AppState
import yg.CategoryEntity

/**
 * The current playlist (the source of the browse screens) and the changes that make them reload:
 * another playlist, and new favourites or history (each change counts one up).
 */
class SourceManager(appState: AppState) {
    val selectedSource: StateFlow<CategoryEntity?> = appState.selectedItem
    val sourceChanges: StateFlow<CategoryEntity?> get() = selectedSource
    val favoritesChanges = MutableStateFlow(0)
    val historyChanges = MutableStateFlow(0)
}

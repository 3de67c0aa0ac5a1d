package v6

import kotlinx.coroutines.flow.MutableStateFlow
import state.AppState
import yg.CategoryEntity

/** The playlist that the screens show; chosen at start, in the playlist picker or after a cloud sync. */
class RouteViewModel(private val appState: AppState) {
    val selected: MutableStateFlow<CategoryEntity?> get() = appState.selectedItem

    /** The same playlist, as the movies screen follows it. */
    fun selectedCategory(): MutableStateFlow<CategoryEntity?> = selected
}

package v6

import kotlinx.coroutines.flow.StateFlow
import yg.CategoryEntity

/** The current playlist of the session, as the screens follow it. */
class SessionRepository(private val routeViewModel: RouteViewModel) {
    val flow: StateFlow<CategoryEntity?> get() = routeViewModel.selected
}

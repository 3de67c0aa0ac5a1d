package v6

import kotlinx.coroutines.flow.MutableStateFlow
import yg.CategoryEntity

/** The playlist that the screens show; chosen at start or after a cloud sync. */
class RouteViewModel {
    val selected = MutableStateFlow<CategoryEntity?>(null)
}

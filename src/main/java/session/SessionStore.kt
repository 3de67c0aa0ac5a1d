package session

import kotlinx.coroutines.flow.MutableStateFlow

/** The display mode that the auto-frame-rate setting chose, by id. */
object SessionStore {
    var currentId: Int? = null
    val currentIdState = MutableStateFlow<Int?>(null)
}

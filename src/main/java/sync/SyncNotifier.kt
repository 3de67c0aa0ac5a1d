package sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Publishes the latest sync outcome to whoever shows it. */
class SyncNotifier {
    private val state = MutableStateFlow<SyncStatus?>(null)

    val status: StateFlow<SyncStatus?> get() = state

    fun post(status: SyncStatus) {
        state.value = status
    }
}

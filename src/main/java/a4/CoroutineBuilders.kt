package a4

import kotlinx.coroutines.flow.Flow

object CoroutineBuilders {
    /** Collects every value of the flow in turn. */
    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}

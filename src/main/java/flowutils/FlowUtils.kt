package flowutils

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects the flow into [collector]. */
suspend fun <T> Flow<T>.collectWith(collector: FlowCollector<T>) = collect(collector)

/** Stops here when the coroutine that would fill [target] was cancelled. */
suspend fun ensureActive(target: Any?) = currentCoroutineContext().ensureActive()

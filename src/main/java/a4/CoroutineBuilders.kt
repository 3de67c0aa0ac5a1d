package a4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object CoroutineBuilders {
    /** Collects every value of the flow in turn. */
    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }

    /**
     * Launches [block] in [scope] on [context]; a null [start] starts it at once. [defaults] is the
     * default-arguments mask of the call form, unused here as every argument is given.
     */
    fun launchJob(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.launch(context, start ?: CoroutineStart.DEFAULT, block)
}

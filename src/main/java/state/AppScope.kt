package state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope: lives as long as the application. */
object AppScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    val scope: CoroutineScope get() = this
}

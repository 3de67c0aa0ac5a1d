package am

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    /** Where the screens' loads run: off the main thread. */
    val scheduler: CoroutineDispatcher get() = Dispatchers.IO
}

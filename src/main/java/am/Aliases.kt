package am

import kotlinx.coroutines.Dispatchers

// The names under which this package's callers know the coroutine helpers.
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

object AppDispatchers {
    val background get() = Dispatchers.IO

    /** Where the screens' loads run: off the main thread. */
    val scheduler get() = Dispatchers.IO

    val IO get() = Dispatchers.IO
}

package am

import kotlinx.coroutines.Dispatchers

/** The dispatchers the code names: background work runs on the IO pool. */
object AppDispatchers {
    val background get() = Dispatchers.IO
}

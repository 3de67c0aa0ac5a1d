package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatcher for blocking work (database, files). */
val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

/** Dispatcher of the main thread. */
val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main

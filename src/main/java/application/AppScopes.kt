package application

import kotlinx.coroutines.CoroutineScope

/** The process-wide scopes: work that must outlive a screen. */
object AppScopes {
    val global: CoroutineScope get() = state.AppScope
}

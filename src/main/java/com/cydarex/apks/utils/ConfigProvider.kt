package com.cydarex.apks.utils

import kotlinx.coroutines.CoroutineScope
import org.kodein.di.bindings.NoArgBindingDI
import state.AppScope

/**
 * Ignores the container and returns the application-wide scope, state.AppScope.
 */
val ConfigProvider: Function1<NoArgBindingDI<Any>, CoroutineScope> = {
        AppScope
    }

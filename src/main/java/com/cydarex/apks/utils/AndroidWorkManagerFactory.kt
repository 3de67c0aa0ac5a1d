/*
 * Supplies a DI provider function that returns a new AndroidWorkManager on each call.
 */
package com.cydarex.apks.utils

import com.cydarex.apks.utils.work.AndroidWorkManager
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Resolve Android Work Manager
 */
object AndroidWorkManagerFactory: Function1<NoArgBindingDI<Any>,Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any = AndroidWorkManager()
}

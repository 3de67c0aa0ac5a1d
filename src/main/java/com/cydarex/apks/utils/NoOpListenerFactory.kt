/*
 * Provider function for a DI binding that returns a new NoOpListener on each call.
 */
package com.cydarex.apks.utils

import org.kodein.di.bindings.NoArgBindingDI

/**
 * Resolve NoOp listener
 */
object NoOpListenerFactory: Function1<NoArgBindingDI<Any>,Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any? {
        return NoOpListener()
    }
}

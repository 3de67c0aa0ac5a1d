/*
 * Provider function for a DI binding that returns a new MovieDataHelperAdapter on each call.
 */
package com.cydarex.apks.utils

import org.kodein.di.bindings.NoArgBindingDI

/**
 * Resolve Movie Data Helper Adapter
 */
object MovieDataHelperAdapterFactory : Function1<NoArgBindingDI<Any>, Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any {
        return MovieDataHelperAdapter()
    }
}

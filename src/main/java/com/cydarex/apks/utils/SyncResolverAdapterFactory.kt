/*
 * Provider function for a DI binding that returns a new SyncResolverAdapter on each call.
 */
package com.cydarex.apks.utils

import fr.selleren.data.SyncResolverAdapter
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Resolve SyncResolverAdapter
 */
object SyncResolverAdapterFactory : Function1<NoArgBindingDI<Any>, Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any {
        return SyncResolverAdapter()
    }
}

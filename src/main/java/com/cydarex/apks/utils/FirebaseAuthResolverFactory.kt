/*
 * Provider function for a DI binding that builds a new FirebaseAuthResolver on each call, around
 * the Context taken from the container.
 */
package com.cydarex.apks.utils

import android.content.Context
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/**
 * Resolve FirebaseAuthResolver
 */
object FirebaseAuthResolverFactory: Function1<NoArgBindingDI<Any>,Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any? {
        val kodein: DirectDIAware = di
        return FirebaseAuthResolver(kodein.instance<Context>())
    }
}

/*
 * Provider function for a DI binding: it looks up the Android Context from the container and
 * builds a ProviderConfig of type Other holding the app's package name.
 */
package com.cydarex.apks.utils

import android.content.Context
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import core.ProviderOwner as ProviderType

/**
 * Resolve ProviderConfig
 */
object AppInfoFactory: Function1<NoArgBindingDI<Any>,Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any? {
        val kodein: DirectDIAware = di
        val context: Context = kodein.instance()
        return ProviderConfig(
            ProviderType.Other,
            context.packageName
        )
    }
}

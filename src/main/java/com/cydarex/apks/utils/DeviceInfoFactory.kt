/*
 * Provider function for a DI binding that builds a DeviceInfo from the manufacturer reported by
 * Build and a DeviceConfigProvider looked up from the same container.
 */
package com.cydarex.apks.utils

import android.os.Build
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import platform.DeviceConfigProvider
import platform.DeviceInfo

/**
 * Resolve Device Info
 */
object DeviceInfoFactory: Function1<NoArgBindingDI<Any>,Any?> {
    override fun invoke(di: NoArgBindingDI<Any>): Any? {
        val kodein: DirectDIAware = di
        return DeviceInfo(
            Build.MANUFACTURER,
            kodein.instance<DeviceConfigProvider>()
        )
    }
}

package com.cydarex.apks.utils

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/**
 * Resolve AndroidTvUtils from the Context bound in the container.
 */
object AndroidTvUtilsFactory : Function1<NoArgBindingDI<Any>, AndroidTvUtils> {

    override operator fun invoke(di: NoArgBindingDI<Any>): AndroidTvUtils {
        return AndroidTvUtils(di.instance<Context>())
    }
}

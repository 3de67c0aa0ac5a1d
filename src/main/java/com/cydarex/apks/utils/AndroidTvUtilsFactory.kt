package com.cydarex.apks.utils

import android.content.Context

/**
 * Reading Companion first loads AndroidTvUtils before its constructor runs.
 */
object AndroidTvUtilsFactory : Function1<hn.j_2<*>, AndroidTvUtils> {

    override operator fun invoke(receiver: hn.j_2<*>): AndroidTvUtils {
        AndroidTvUtils.Companion
        val directDI = receiver.d()
        val contextType = org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$7$invoke$$inlined$instance$default$1`().a)
        // The cast throws ClassCastException if the container resolves something other than a
        // Context.
        val androidTvUtils = AndroidTvUtils(directDI.c(org.kodein.type.c_2(contextType, Context::class.java), null) as Context)
        return androidTvUtils
    }
}

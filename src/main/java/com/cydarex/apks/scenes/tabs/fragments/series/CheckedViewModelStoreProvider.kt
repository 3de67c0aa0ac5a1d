package com.cydarex.apks.scenes.tabs.fragments.series

import support.FragmentSupport
import androidx.fragment.app.Fragment
import strings.StringDecryptor as StringDecoder

/**
 * Each call passes the fragment and a freshly decoded key to FragmentSupport.resolve; nothing
 * is cached.
 */
class CheckedViewModelStoreProvider(fragment: SeriesFragment) : () -> Any? {
    @JvmField
    val fragment: Fragment = fragment

    override fun invoke() = FragmentSupport.resolve(
        fragment,
        StringDecoder.decode(
            "ScKit-9583e30dde28f4104783bb5ba1c7134711c7fd51f1216c145f8659cf9343221589f7b8b50f9e960c20a4986ccbc98f2c",
            "ScKit-23b691493b41f7e2"
        )
    )
}

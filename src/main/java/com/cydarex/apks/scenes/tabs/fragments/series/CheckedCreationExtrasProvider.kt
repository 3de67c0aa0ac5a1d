package com.cydarex.apks.scenes.tabs.fragments.series

import support.FragmentSupport
import androidx.fragment.app.Fragment
import strings.StringDecryptor as StringDecoder

class CheckedCreationExtrasProvider(fragment: SeriesFragment) : () -> Any? {
    @JvmField
    val fragment: Fragment = fragment

    /**
     * Same shape as CheckedViewModelStoreProvider but goes through FragmentSupport.lookup, decoding
     * its key again per call.
     */
    override fun invoke() = FragmentSupport.lookup(
        fragment,
        StringDecoder.decode(
            "ScKit-24030053fd9238bbd8c8804ba06e9ac9e4bd326ea2ec6ea1bf8dcc59e503d10d6d23eeea82374202b37d47aed199bd98fb8ac3acc05f374356e8eb277e015d5b",
            "ScKit-b614c263bfaf2b33"
        )
    )
}

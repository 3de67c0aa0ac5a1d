/*
 * Acts as a function object that yields whatever FragmentSupport resolves for the held fragment
 * and a decoded key.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import strings.StringDecryptor as StringDecoder
import support.FragmentSupport

/** Supplies a value resolved from the fragment. */
internal class LabelProvider(private val fragment: SeriesFragment) : () -> Any {
    /**
     * Decoding runs again on every invoke, so no result is cached in this class.
     */
    override fun invoke(): Any = FragmentSupport.resolve(
        fragment,
        StringDecoder.decode(
            "ScKit-9ba7bb3e4b270cf6d244b6fa5aae021c47e49b7907514ae3a0d3f36fa1840f50ab33966863445d2329d1d3523de71de6",
            "ScKit-83717655dbf37274",
        ),
    )
}

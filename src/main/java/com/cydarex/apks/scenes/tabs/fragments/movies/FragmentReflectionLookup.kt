/*
 * Supplies a value on demand: each call decodes a fixed string pair and returns what
 * FragmentSupport.resolveFor gives for the fragment and that decoded string.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import support.FragmentSupport
import androidx.fragment.app.Fragment
import strings.StringDecryptor as StringDecoder

class FragmentReflectionLookup(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        return FragmentSupport.resolveFor(
            fragment,
            StringDecoder.decode(
                "ScKit-67349847de076e5b1de47800997236022f042d5be5f68de80c05a4e29b0cdccb4bf98b0e6cb250eab6ca2ae50bb85657",
                "ScKit-bccbebbb8df061db"
            )
        )
    }
}

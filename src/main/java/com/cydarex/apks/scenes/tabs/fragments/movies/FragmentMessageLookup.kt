/*
 * Supplies a value on demand by decoding a fixed string pair and passing the result, with the
 * fragment, to FragmentSupport.formatFor.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import support.FragmentSupport
import androidx.fragment.app.Fragment
import strings.StringDecryptor as StringDecoder

class FragmentMessageLookup(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        // The string is decoded again on every call, and nothing is cached.
        val decoded = StringDecoder.decode(
            "ScKit-eb59f1bd10644447dee1891e1eec7c7e5bf45ad95a9cf03d4812acbeea69952d12baf8f9061f39041010af5909843e913a3cc5b98e8c6e5156b631ea07b07582",
            "ScKit-5d777d360e2c7ea0"
        )
        return FragmentSupport.formatFor(fragment, decoded)
    }
}

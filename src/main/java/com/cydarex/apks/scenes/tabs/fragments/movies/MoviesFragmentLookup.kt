/*
 * On each call, returns what MessageFormatter.lookup yields for the fragment and a decoded key.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import support.MessageFormatter
import strings.StringDecryptor as StringDecoder

class MoviesFragmentLookup(private val fragment: MoviesFragment) : () -> Any? {
    override fun invoke(): Any? {
        // The key is decoded again on every invocation rather than cached.
        return MessageFormatter.lookup(fragment, StringDecoder.decode("ScKit-229a68d90229ba04ae6ed734dca469fa6196c6c8189550d33f190888695a7160f0d635db61c0e80c3915a74e7d1906c6f04537fd432145da2331a7b7d73fa14d", "ScKit-bb47090dbbd656ae"))
    }
}

/*
 * On each call, returns what Reflection.fragmentOwner gives for the fragment and a decoded name.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import support.Reflection
import strings.StringDecryptor as StringDecoder

class MoviesFragmentOwner(private val self: MoviesFragment) : () -> Any? {

    /**
     * The result is untyped, so callers must cast it.
     */
    override fun invoke(): Any? =
        Reflection.fragmentOwner(self, StringDecoder.decode("ScKit-3abc3bd66005039cf5e09fd1fd1f2daf166af42b54ad329ed61f7492dea5100d08546eb228d3196445d80a3033f31e3c", "ScKit-92f950296da5b180"))

}

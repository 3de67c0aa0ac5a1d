/*
 * Wraps FragmentVodBinding.inflate as a three-argument function object, so code that expects a
 * (LayoutInflater, ViewGroup?, Boolean) factory can build this screen's binding.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.jvm.internal.FunctionReferenceImpl

import strings.StringDecryptor

import bindings.FragmentVodBinding

/**
 * The arity 3 matches invoke, the two decrypted strings fill the reference's name and signature
 * fields, and the trailing 0 is passed as its flags.
 */
object MoviesFragmentBindingInflater : FunctionReferenceImpl(
    3,
    FragmentVodBinding::class.java,
    StringDecryptor.decrypt(
        "ScKit-12acc965545bde7c1f1f1b58d3796774",
        "ScKit-ac203e1573b41b0f"
    ),
    StringDecryptor.decrypt(
        "ScKit-2f6ea9deb8e7d221e85ed8d4daf45c67c549552e722a3c8c41858409153ee8b3d65a610a37fb16db5f90384cdebc9df6417d8762ca238bdce49e5ceb48478cbae4d16a3e33117d00621993a251763f7812adbed511ee352911a10a83d53e37fd722982331539c99d04d6500696c52b64",
        "ScKit-ac203e1573b41b0f"
    ),
    0
), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentVodBinding {
        return FragmentVodBinding.inflate(p0, p1, p2)
    }


}

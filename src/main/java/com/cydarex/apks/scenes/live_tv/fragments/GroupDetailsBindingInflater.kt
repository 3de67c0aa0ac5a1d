/*
 * Supplies a three-argument function object that inflates the group-details fragment layout into
 * its data-binding class. The object is a singleton function reference, so it can be passed
 * wherever a (LayoutInflater, ViewGroup?, Boolean) function is expected, and each call inflates a
 * new view hierarchy.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import bindings.FragmentGroupDetailsBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import strings.StringDecryptor

/**
 * The superclass takes arity 3 and the binding class, and the name and signature are decrypted
 * when the object is first initialized.
 */
object GroupDetailsBindingInflater : FunctionReferenceImpl(
    3,
    FragmentGroupDetailsBinding::class.java,
    StringDecryptor.decrypt("ScKit-7066e3c6ea11ca153a8c499192737ca2", "ScKit-2f6c20962a3feacf"),
    StringDecryptor.decrypt("ScKit-edc8af672edb2e7292ddbda25274ac2e5163d85d322e8c07306d4ed3b4d141813270cddd65517255a7967bd6e98161b58f23ab37bf8b8311e1bd9834b3177bb202a562d94b2fc3f2d0d19f5c31652d2dd88ef0c3253965c4175db1b68a60f5a3db17ac2b833d9d39a0ebed20fc63a862803a3ccd0cec28e9e49a41e293ed94b6", "ScKit-2f6c20962a3feacf"),
    0
), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    /**
     * Passes no binding component, and the cast throws if the layout produces another binding
     * type.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentGroupDetailsBinding = DataBindingUtil.inflate<ViewDataBinding>(
        inflater,
        com.smartplay.nextv.R.layout.fragment_group_details,
        parent,
        attachToParent,
        null
    ) as FragmentGroupDetailsBinding
}

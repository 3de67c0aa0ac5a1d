/*
 * Binds the `GroupsBinding` inflate call to a function object, so it can be passed wherever an
 * inflater lambda is expected.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import w6.GroupsBinding

object GroupsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> GroupsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): GroupsBinding = GroupsBinding.inflate(inflater, container, attachToRoot)
}

/*
 * Inflates R.layout.fragment_home through DataBindingUtil into a FragmentHomeBinding, as a
 * function object taking the inflater, an optional parent and an attach flag.
 */
package com.cydarex.apks.scenes.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R
import bindings.FragmentHomeBinding

internal object FragmentHomeInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentHomeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent, null)
}

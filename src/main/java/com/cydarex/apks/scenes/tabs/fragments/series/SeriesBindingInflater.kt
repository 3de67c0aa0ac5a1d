/*
 * Inflates the fragment_vod layout with DataBindingUtil and returns its FragmentVodBinding as a
 * three-argument function, so callers supply the inflater, optional parent and attach flag.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R
import bindings.FragmentVodBinding

object SeriesBindingInflater

    : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVodBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVodBinding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_vod, parent, attachToParent, null)
}

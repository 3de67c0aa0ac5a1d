package com.cydarex.apks.scenes.live_tv.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.FragmentLiveTvBinding2 as FragmentLiveTvBinding

/** Represents binding inflater instance. */
object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiveTvBinding {
    /** @return live tv fragment layout binding. */
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): FragmentLiveTvBinding = FragmentLiveTvBinding.inflate(p1, p2, p3)
}

package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.fragment.app.Fragment

class DefaultFactoryProvider(fragment: SeriesFragment) : () -> Any? {
    @JvmField
    val fragment: Fragment = fragment

    /**
     * Nothing is cached, so every call repeats the S0().i() lookup.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}

package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.fragment.app.Fragment

class ActivityViewModelStoreProvider(fragment: SeriesFragment) : () -> Any? {
    @JvmField
    val fragment: Fragment = fragment

    /**
     * Nothing is cached, so every call looks the activity's store up again.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}

package com.cydarex.apks.scenes.tabs.fragments.series

/** Supplies a value taken from the fragment's host. */
internal class ResourceProvider(private val fragment: SeriesFragment) : () -> Any {
    /**
     * Nothing is stored here; each invoke reads through the fragment again.
     */
    override fun invoke(): Any = fragment.requireActivity().viewModelStore
}

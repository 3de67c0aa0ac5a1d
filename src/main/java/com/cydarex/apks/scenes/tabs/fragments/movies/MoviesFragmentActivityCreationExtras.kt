package com.cydarex.apks.scenes.tabs.fragments.movies

/**
 * Supplies the default creation extras of the hosting activity.
 */
class MoviesFragmentActivityCreationExtras(private val fragment: MoviesFragment) : () -> Any? {
    override fun invoke(): Any? {
        // requireActivity throws if the fragment is not attached, so invoke only while attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

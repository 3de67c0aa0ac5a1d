package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner.
 */
class MoviesFragmentSelf(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        // Returns the fragment unchanged, typed as Any? to fit the supplier shape.
        return fragment
    }
}

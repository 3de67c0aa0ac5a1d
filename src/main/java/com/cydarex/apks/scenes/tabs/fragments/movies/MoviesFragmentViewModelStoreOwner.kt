/*
 * Adapts the self supplier into a view model store owner.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.lifecycle.ViewModelStoreOwner

class MoviesFragmentViewModelStoreOwner(private val owner: MoviesFragmentSelf) : () -> Any? {
    override fun invoke(): Any? {
        // The cast succeeds because MoviesFragmentSelf returns a Fragment, which implements
        // ViewModelStoreOwner.
        return owner() as ViewModelStoreOwner
    }
}

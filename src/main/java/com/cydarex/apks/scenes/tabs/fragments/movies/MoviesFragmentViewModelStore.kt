/*
 * Exposes the view model store of an owner that is resolved lazily.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MoviesFragmentViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading owner.value initializes the lazy owner if needed.
        return owner.value.viewModelStore
    }
}

/*
 * Supplies view model creation extras from an owner that is resolved lazily, so the owner is only
 * looked up when extras are requested.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Falls back to empty extras when the owner provides none.
 */
class MoviesFragmentCreationExtras(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading owner.value forces the lazy owner; owners lacking the default-factory interface
        // get CreationExtras.Empty.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

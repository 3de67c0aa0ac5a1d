/*
 * Chooses the view model factory for a lazily resolved owner; it is passed as a deferred supplier,
 * so the owner is resolved only at call time.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory, falling back to the fragment's.
 */
class MoviesFragmentFactory(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The local owner shadows the field, which lets the type check smart-cast it; the elvis
        // hands the fragment's factory back if the owner's is null.
        return when (val owner = owner.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}

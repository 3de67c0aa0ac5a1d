/*
 * Supplies view model creation extras from a lazily resolved store owner, using the owner's
 * defaults when it offers them.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The Lazy is only forced on invoke, so building this provider creates no owner.
 */
class CreationExtrasProvider(@JvmField val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    /**
     * Owners without a default factory get CreationExtras.Empty instead of failing.
     */
    override fun invoke(): CreationExtras = (owner.value as? HasDefaultViewModelProviderFactory).let { factory ->
        factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/*
 * Casts whatever the wrapped provider returns to ViewModelStoreOwner on each call, without caching
 * it.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(owner: FragmentOwnerProvider) : () -> Any? {
    @JvmField
    val owner: () -> Any? = owner

    override fun invoke() = owner() as ViewModelStoreOwner
}

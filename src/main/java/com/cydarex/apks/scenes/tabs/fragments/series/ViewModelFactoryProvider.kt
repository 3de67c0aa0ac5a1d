/*
 * Chooses the view model factory from the lazily resolved owner's default factory, falling back to
 * the fragment's own default factory.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    @JvmField val fragment: Fragment,
    @JvmField val owner: Lazy<ViewModelStoreOwner>
) : () -> Any? {
     /**
      * An owner without HasDefaultViewModelProviderFactory makes the as? cast null, so the
      * fragment's factory is used.
      */
     override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory).let { provider ->
         provider?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
     }
}

package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.activity.s_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import s3.a_2

class CreationExtrasProvider(@JvmField val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    /**
     * Owners without a default factory get the a_2.a_3.b extras instead of failing.
     */
    override fun invoke(): a_2 = (s_2.g(owner) as? HasDefaultViewModelProviderFactory).let { factory ->
        factory?.defaultViewModelCreationExtras ?: a_2.a_3.b
    }
}

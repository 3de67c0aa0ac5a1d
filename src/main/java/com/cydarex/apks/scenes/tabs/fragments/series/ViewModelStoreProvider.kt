package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(@JvmField val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    /**
     * The owner Lazy is resolved before its viewModelStore is read.
     */
    override fun invoke() = owner.value.viewModelStore
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provides the view model store of the lazily resolved owner. */
internal fun viewModelStoreProducer(owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
	owner.value.viewModelStore
}

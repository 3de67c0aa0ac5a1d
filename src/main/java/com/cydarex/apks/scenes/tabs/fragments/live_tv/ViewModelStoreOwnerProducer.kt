package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the store owner from the owner producer. */
internal fun viewModelStoreOwnerProducer(ownerProducer: () -> Any): () -> ViewModelStoreOwner = {
	ownerProducer.invoke() as ViewModelStoreOwner
}

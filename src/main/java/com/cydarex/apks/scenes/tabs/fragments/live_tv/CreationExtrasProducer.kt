package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the owner's default creation extras, or empty extras when it has none. */
internal fun creationExtrasProducer(owner: Lazy<ViewModelStoreOwner>): () -> CreationExtras = {
	val storeOwner = owner.value
	val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
	factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

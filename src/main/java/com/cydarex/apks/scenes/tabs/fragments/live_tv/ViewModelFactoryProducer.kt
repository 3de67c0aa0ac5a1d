package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner's default factory, falling back to the fragment's own default factory. */
internal fun viewModelFactoryProducer(
	fragment: Fragment,
	owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory = {
	val storeOwner = owner.value
	(storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
		?: fragment.defaultViewModelProviderFactory
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Provides the default view model factory of the hosting activity. */
internal fun activityViewModelFactoryProducer(fragment: HomeLiveTvFragment): () -> ViewModelProvider.Factory {
	val host: Fragment = fragment
	// Invoked lazily; throws IllegalStateException if the fragment has no activity yet.
	return { host.requireActivity().defaultViewModelProviderFactory }
}

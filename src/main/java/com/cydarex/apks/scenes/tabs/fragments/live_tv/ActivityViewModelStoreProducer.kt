package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Provides the view model store of the hosting activity. */
internal fun activityViewModelStoreProducer(fragment: HomeLiveTvFragment): () -> ViewModelStore {
	val host: Fragment = fragment
	// Resolved per call; requireActivity throws if the fragment is detached.
	return { host.requireActivity().viewModelStore }
}

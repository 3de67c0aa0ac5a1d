package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Provides the default creation extras of the hosting activity. */
internal fun activityCreationExtrasProducer(fragment: HomeLiveTvFragment): () -> CreationExtras {
	val host: Fragment = fragment
	// Looked up lazily, so this producer can be built before attachment.
	return { host.requireActivity().defaultViewModelCreationExtras }
}

package com.cydarex.apks.scenes.tabs.fragments.live_tv

import androidx.fragment.app.Fragment

/** Captures fragment reference for delegate property. */
internal fun fragmentProvider(fragment: Fragment): () -> Fragment = {
	fragment
}

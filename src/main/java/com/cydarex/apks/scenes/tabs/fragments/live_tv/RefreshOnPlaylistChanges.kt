package com.cydarex.apks.scenes.tabs.fragments.live_tv

import a4.CoroutineBuilders
import ah.CategoryRepository
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.instance
import zg.AppHolder

/** Collects the category list from the injected repository and hands it to the view model. */
fun refreshOnPlaylistChanges(model: HomeLiveTvViewModel): suspend CoroutineScope.() -> Unit = {
	val categoryRepository: CategoryRepository by AppHolder.di.di.instance()
	CoroutineBuilders.collectFlow(
		categoryRepository.observeCategories(),
		PlaylistsRefreshJob(model)
	)
}

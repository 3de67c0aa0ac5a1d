package com.cydarex.apks.scenes.tabs.fragments.movies

import app.AppHolder
import coroutines.CoroutineBuilders
import ah.CategoryRepository
import di.DiLookup
import org.kodein.type.generic

// Resolves the repository from the app-wide container and keeps collecting its list flow for the view model
suspend fun followPlaylists(model: MoviesViewModel) {

    // The delegate object is obtained from the app-wide container here; the repository is read
    // through it on the next line.
    val repository: CategoryRepository by DiLookup.instance(AppHolder.appComponent.di, generic<CategoryRepository>(), null)
    // Each call builds a new SectionRefreshJob, and every such job feeds the same model.
    CoroutineBuilders.collectWith(repository.categories(), SectionRefreshJob(model))

}

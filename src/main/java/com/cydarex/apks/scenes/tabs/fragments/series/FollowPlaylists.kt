package com.cydarex.apks.scenes.tabs.fragments.series

import app.AppHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import org.kodein.di.Instance
import org.kodein.type.generic
import repository.CategoryRepository

/**
 * Resolves the category repository from the application container and collects its
 * categories into the view model.
 */
fun followPlaylists(model: SeriesViewModel): suspend CoroutineScope.() -> Unit = {
    val di = AppHolder.appComponent.di
    val typeToken = generic<CategoryRepository>()
    val categoryRepository: CategoryRepository by di.Instance(typeToken, null)
    categoryRepository.observe().collectLatest { categories -> model.setCategories(categories) }
}

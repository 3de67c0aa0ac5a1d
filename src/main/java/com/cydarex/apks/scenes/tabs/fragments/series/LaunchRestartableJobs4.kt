package com.cydarex.apks.scenes.tabs.fragments.series

import a4.a_2
import am.f0_2
import app.AppHolder
import org.kodein.type.c_2
import org.kodein.type.g_2
import org.kodein.type.l_2
import repository.CategoryRepository

/**
 * Resolves the category repository from the application container and collects its
 * categories into the view model.
 */
fun launchRestartableJobs4(model: SeriesViewModel): suspend f0_2.() -> Unit = {
    val di = AppHolder.appComponent.b()
    val typeToken = l_2.d(CategoryRepository::class.java) as g_2<CategoryRepository>
    val categoryRepository: CategoryRepository by cf.c_2.d(di, c_2(typeToken, CategoryRepository::class.java), null)
    a_2.F(categoryRepository.observe()) { categories -> model.setCategories(categories) }
}

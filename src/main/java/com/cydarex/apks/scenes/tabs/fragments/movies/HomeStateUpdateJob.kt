/*
 * Resets and reloads the movies view model when the selected category's id changes.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import yg.CategoryEntity

class HomeStateUpdateJob(private val viewModel: MoviesViewModel) {

    suspend operator fun invoke(item: CategoryEntity?) {
        // A switch from some id to null still reloads, while a repeated id or a repeated null does
        // nothing.
        if (item?.id != viewModel.pendingTitle) {
            viewModel.pendingTitle = item?.id
            viewModel.categories.value = listOf(
                SeriesItem.SeriesUserDataProperty(
                    SeriesItem.SeriesUserDataProperty.Section.Home
                )
            )
            viewModel.loadCategories(item)
            viewModel.loadCategorized(item)
        }
    }
}

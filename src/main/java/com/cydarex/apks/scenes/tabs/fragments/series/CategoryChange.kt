/*
 * Applies a category change once: a repeat of cachedKey, null included, returns early; otherwise
 * the selection resets to Home and both loads run.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import category.CategoryEntity

/** Handles category selection change. */
internal suspend fun SeriesViewModel.onCategoryChange(category: CategoryEntity?) {
    val key = category?.id
    if (key == cachedKey) return

    cachedKey = category?.id
    selectionFlow.value = listOf(SeriesItem.Category(SeriesItem.Category.Section.Home))

    loadCategories(category)
    loadCategorized(category)
}

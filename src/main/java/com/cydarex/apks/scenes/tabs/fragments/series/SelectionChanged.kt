/*
 * Runs four refreshes whenever the list of selected category ids changes.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import androidx.lifecycle.viewModelScope
import category.CategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles category selection changes. */
internal suspend fun SeriesViewModel.onSelectionChanged(items: List<CategoryEntity>) {
    val newIds = items.map { it.id }
    // List equality is order-sensitive, so the same ids in a new order still trigger a refresh.
    if (newIds != selectedIds) {
        selectedIds = items.map { it.id }
        // Earlier watch and search jobs are cancelled before new ones launch on the IO dispatcher.
        watchJob?.cancel()
        watchJob = viewModelScope.launch(Dispatchers.IO) {
            refreshWatchProgress()
        }
        loadRecentlyWatched()
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            refreshSearchResults()
        }
        loadFavorites()
    }
}

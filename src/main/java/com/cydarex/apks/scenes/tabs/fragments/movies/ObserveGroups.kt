/*
 * Feeds each group list from model.groups into groupsAdapter through itemDiffCallback, inside
 * main.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.collectLatest

suspend fun MoviesFragment.observeGroups(
    model: MoviesViewModel
) {
    // A newer list cancels an unfinished update.
    model.groups.collectLatest {
        main { groupsAdapter.setItems(it, itemDiffCallback) }
    }
}

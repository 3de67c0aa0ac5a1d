/*
 * Calls delayedSelection each time model.selectionFlow emits; the emitted value itself is ignored.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import kotlinx.coroutines.flow.collectLatest

suspend fun MoviesFragment.observeSelection(
    model: MoviesViewModel
) {
    model.selectionFlow.collectLatest {
        delayedSelection()
    }
}

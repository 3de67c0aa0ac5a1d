/*
 * Binds each emitted SelectionDetails to the content layout through sceneCallbacks, inside main.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import w7.SelectionDetails

suspend fun MoviesFragment.observeItems(
    items: Flow<SelectionDetails>
) {

    items.collectLatest {
        main {
            // binding may be null, so bind can receive a null layout.
            sceneCallbacks.bind(
                item = it,
                layout = binding?.contentLayout
            )
        }
    }
}

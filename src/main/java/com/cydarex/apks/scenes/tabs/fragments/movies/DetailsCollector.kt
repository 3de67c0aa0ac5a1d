package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.utils.main
import w7.SelectionDetails
import kotlin.coroutines.Continuation

/** Shows each new details in the hero: its tags in the header, the rest in the content layout. */
class DetailsCollector(
    private val fragment: MoviesFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (SelectionDetails?) -> Unit {
    override suspend fun invoke(details: SelectionDetails?) = main {
        fragment.headerAdapter.setItems(details?.tags.orEmpty(), null)
        fragment.sceneCallbacks.bind(details, fragment.binding?.contentLayout)
    }
}

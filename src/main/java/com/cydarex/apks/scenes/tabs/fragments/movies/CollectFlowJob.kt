/*
 * Feeds the view model's details flow into a DetailsCollector bound to the fragment.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import a4.CoroutineBuilders

class CollectFlowJob(
    private val fragment: MoviesFragment,
    private val viewModel: MoviesViewModel
) {
    suspend fun run() {
        CoroutineBuilders.collectFlow(viewModel.details, DetailsCollector(fragment, null))
    }
}

/*
 * Feeds each detailState value to collectItems, cancelling an unfinished call when a newer value
 * arrives.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import kotlinx.coroutines.flow.collectLatest

/** Collects detail state updates. */
internal suspend fun SeriesFragment.collectDetailState(viewModel: SeriesViewModel) {
    viewModel.detailState.collectLatest(::collectItems)
}

/*
 * Computes the fragment's OffsetState from a header flag and the current tab item.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem

class HeaderPlacementJob(private val headerHeight: Float) {
    operator fun invoke(enabled: Boolean, tabState: SeriesItem?): MoviesFragment.OffsetState {
        // A height of 100 gives an offset of 148 when enabled, or 0 otherwise; a null tab state
        // gives false.
        return MoviesFragment.OffsetState(
            if (enabled) headerHeight + 48f else 0f,
            tabState is SeriesItem.SeriesUserDataProperty
        )
    }
}

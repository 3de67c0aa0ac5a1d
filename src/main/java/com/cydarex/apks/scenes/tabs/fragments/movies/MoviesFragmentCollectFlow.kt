/*
 * Drives the movies header from a flow of offset states: overlay alpha follows enabled, label
 * alpha drops to 0.35 whenever offset is nonzero, and the indicator slides by offset.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.utils.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class MoviesFragmentCollectFlow(
    private val flow: Flow<MoviesFragment.OffsetState>,
    private val fragment: MoviesFragment
) {


    suspend operator fun invoke() {

        // collectLatest abandons work for a state once a newer one arrives.
        flow.collectLatest {
            main {
                // A null binding skips the update.
                fragment.binding?.run {
                    header.overlay.animate()
                        .alpha(if (it.enabled) 1f else 0f)
                        .start()
                    header.label.animate()
                        .alpha(if (it.offset != 0f) 0.35f else 1f)
                        .start()
                    header.indicator.animate()
                        .translationX(it.offset)
                        .start()
                }
            }

        }
    }

}

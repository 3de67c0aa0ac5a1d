/*
 * Hands each non-null error from the model to an ErrorRetryJob bound to the fragment.
 */
package com.cydarex.apks.scenes.vod_player

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest

class ModelStateCollector(
    private val fragment: VodPlayerFragment,
    private val model: VodPlayerViewModel
) {

    suspend operator fun invoke() {
        // collectLatest cancels handling of an earlier error when a newer one arrives.
        model.error.filterNotNull().collectLatest(
            ErrorRetryJob(fragment)
        )
    }

}

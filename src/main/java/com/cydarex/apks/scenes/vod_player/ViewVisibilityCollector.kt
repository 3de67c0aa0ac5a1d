/*
 * Shows the next-episode container whenever the model's currentSeries is non-null and hides it
 * otherwise, applying each change on the main thread.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.core.view.isVisible
import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.collectLatest

class ViewVisibilityCollector(
    private val fragment: VodPlayerFragment,
    private val model: VodPlayerViewModel
) {

    suspend fun invoke() {
        model.currentSeries.collectLatest { value ->
            main {
                // Setting isVisible to false uses GONE, so the hidden container takes no layout
                // space.
                fragment.binding?.nextEpisodeContainer?.isVisible = value != null
            }
        }
    }

}

package com.cydarex.apks.scenes.live_tv.fragments

import kotlinx.coroutines.delay
import com.cydarex.apks.utils.main

/** Shows or hides the loading indicator, then clears the buffering state after a delay. */
internal suspend fun LiveTvFragment.collectLoadingState(isLoading: Boolean) {
    // With no binding, neither the animation nor the bufferingState reset runs.
    binding?.let { binding ->
        main {
            try {
                binding.loadingIndicator.animate().setDuration(250L).apply {
                    val scale = if (isLoading) 1f else .8f
                    scaleY(scale)
                    scaleX(if (isLoading) 1f else .8f)
                    alpha(if (isLoading) 1f else 0f)
                }.start()
            } catch (e: Throwable) {
                // animation failures are ignored
            }
        }

        delay(2000L)
        // The reset runs after the call above returns, whether isLoading was true or false.
        bufferingState.value = false
    }
}

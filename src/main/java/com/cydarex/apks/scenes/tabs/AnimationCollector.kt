package com.cydarex.apks.scenes.tabs

import com.cydarex.apks.utils.main
import kotlinx.coroutines.delay

class AnimationCollector(private val fragment: HomeFragment) {
    suspend fun invoke(
        shouldReturnFromPlayer: Boolean,
    ) {
        // Returns without animating or resetting backPressState when the binding is gone, such as
        // after the view is destroyed.
        val binding = fragment.binding ?: return
        main {
            ScaleAlphaAnimator(binding, shouldReturnFromPlayer).invoke()
        }
        // Clear the flag two seconds after the animation was started
        delay(2000L)
        fragment.backPressState.value = false
    }
}

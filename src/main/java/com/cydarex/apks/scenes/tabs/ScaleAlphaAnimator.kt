/*
 * Animates the content container over 250 ms. Returning from the player restores full scale and
 * opacity; otherwise the container shrinks to 0.8 and fades to 0. Any throwable is swallowed.
 */
package com.cydarex.apks.scenes.tabs

import bindings.FragmentHomeBinding

class ScaleAlphaAnimator(private val binding: FragmentHomeBinding, private val shouldReturnFromPlayer: Boolean) {
    fun invoke() {
        try {
            binding.contentContainer.animate()
                .setDuration(250)
                .run {
                    val scale = if (shouldReturnFromPlayer) 1f else 0.8f
                    val alpha = if (shouldReturnFromPlayer) 1f else 0f
                    scaleY(scale)
                    scaleX(scale)
                    alpha(alpha)
                    start()
                }
        } catch (e: Throwable) {
            // Do nothing if any error occurs
        }
    }
}

/*
 * Shows the empty message and hides the content whenever the adapter holds no items, on the main
 * dispatcher, either fading the message over 150 ms or setting its alpha at once.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cydarex.apks.utils.main

internal suspend fun GroupDetailsFragment.updateVisibilityForEmpty(enableAnimation: Boolean = true) = main {
    // Does nothing once the view binding is gone.
    val binding = binding ?: return@main
    val show = adapter.size() == 0
    binding.messageView.isVisible = show
    // isInvisible keeps the content's layout space while hidden.
    binding.contentGroup.isInvisible = show

    if (enableAnimation) {
        binding.messageView.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(150)
            .start()
    } else {
        binding.messageView.clearAnimation()
        binding.messageView.alpha = if (show) 1f else 0f
    }
}

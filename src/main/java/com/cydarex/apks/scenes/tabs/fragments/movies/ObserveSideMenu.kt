/*
 * Slides the side menu and the content horizontally as the visibility flow changes, animating both
 * views inside main.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun MoviesFragment.observeSideMenu(
    visible: Flow<Boolean>,
    sideMenuWidth: Float
) {

    visible.collectLatest { isVisible ->
        main {
            // Shown puts the menu at 160px, fully opaque, and the content at 48px; hidden shifts
            // both left by sideMenuWidth and fades the menu out.
            binding?.sideMenu?.animate()
                ?.translationX(if (isVisible) 160f else -sideMenuWidth)
                ?.alpha(if (isVisible) 1f else 0f)
                ?.start()

            binding?.content?.animate()
                ?.translationX(if (isVisible) 48f else -sideMenuWidth)
                ?.start()
        }
    }
}

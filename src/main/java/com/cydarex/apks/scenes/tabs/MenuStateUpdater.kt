/*
 * Applies one HomeUiState snapshot to the home menu views. It returns early when the fragment has
 * no binding. Otherwise it fades the container and background and toggles the overlay. It then
 * walks each HomeMenuItem child, setting its visible, focused and selected flags from the state.
 * Those flags drive each item's slide, label glow and weight, label visibility and icon tints.
 */
package com.cydarex.apks.scenes.tabs

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.cydarex.apks.ui.views.HomeMenuItem
import com.smartplay.nextv.R
import v6.ThemeColors
import ve.ColorConversions
import w0.Palette
import w7.HomeUiState
import androidx.compose.ui.unit.Density
import com.cydarex.apks.utils.dpToPx

class MenuStateUpdater(private val fragment: HomeFragment, private val menuState: HomeUiState) {
    fun invoke() {
        val binding = fragment.binding ?: return
        
        val isMenuVisible = menuState.menu.isVisible
        val menuContainer = binding.menuContainer
        
        // A hidden menu stays half visible at 0.5 alpha, while its background fades out fully.
        menuContainer.animate().alpha(if (isMenuVisible) 1.0f else 0.5f).start()
        binding.menuBackground.animate().alpha(if (isMenuVisible) 1.0f else 0.0f).start()
        binding.menuOverlay.isVisible = isMenuVisible
        
        menuContainer.children
            .filter(HomeMenuItemFilter)
            .forEach { view ->
                val menuItem = view as HomeMenuItem
                menuItem.isMenuVisible = menuState.menu.isVisible
                val section = menuItem.associedMenuItem
                // An item is focused or selected when its associedMenuItem equals the state's
                // section, so one item can be both at once.
                menuItem.isMenuFocused = menuState.focusedSection == section
                menuItem.isMenuSelected = menuState.selectedSection == section

                // A focused item shifts right and gets a bold, glowing label
                val animator = menuItem.animate().setDuration(150L)
                val density = Density(menuItem.context)
                // Only a focused item in a visible menu slides 24 dp to the right; every other
                // item returns to 0.
                animator.translationX(
                    if (menuItem.isMenuVisible && menuItem.isMenuFocused) density.dpToPx(24) else 0.0f
                ).start()
                menuItem.textView.setShadowLayer(if (menuItem.isMenuFocused) 30.0f else 0.0f, 0.0f, 0.0f, -1)
                menuItem.textView.visibility = if (menuItem.isMenuVisible) View.VISIBLE else View.INVISIBLE
                menuItem.textView.typeface =
                    if (menuItem.isMenuFocused) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.DEFAULT

                // The selected item gets inverse surface colours
                val background = menuItem.imageView.background
                // The background and icon tints form an inverted pair: a selected item uses
                // colorSurfaceInverse behind colorOnSurfaceInverse, and the others use
                // Palette.idleTint behind colorSurfaceInverse.
                background.setTint(
                    if (menuItem.isMenuSelected) {
                        ThemeColors.resolve(menuItem.context, R.attr.colorSurfaceInverse)
                    } else {
                        ColorConversions.toArgb(Palette.idleTint)
                    }
                )
                menuItem.imageView.imageTintList = ColorStateList.valueOf(
                    if (menuItem.isMenuSelected) {
                        ThemeColors.resolve(menuItem.context, R.attr.colorOnSurfaceInverse)
                    } else {
                        ThemeColors.resolve(menuItem.context, R.attr.colorSurfaceInverse)
                    }
                )
            }
    }
}

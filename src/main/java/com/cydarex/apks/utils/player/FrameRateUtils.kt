package com.cydarex.apks.utils.player

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Window
import injection.Injector
import org.kodein.di.Instance
import preferences.AppPreferences
import kotlin.math.abs
import kotlin.math.roundToInt

/** Auto frame rate: the display follows the frame rate of the video, when the setting is on. */
class FrameRateUtils {
    private val context: Context by Injector.di.Instance(token(ContextTypeReference()), null)
    private val preferences: AppPreferences by Injector.di.Instance(token(AppPreferencesTypeReference()), null)

    /**
     * Picks the mode of the current resolution whose refresh rate is a whole multiple of
     * [frameRate] (23.976 fps plays at 23.976 or 47.952 Hz); with none, the display is left as it is.
     */
    fun apply(window: Window, frameRate: Float) {
        if (!preferences.player.autoFrameRate || frameRate <= 0f) return
        val display = context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY) ?: return
        val current = display.mode
        val mode = display.supportedModes
            .filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .firstOrNull { (it.refreshRate / frameRate).let { ratio -> ratio >= 1f && abs(ratio - ratio.roundToInt()) < 0.01f } }
            ?: return
        window.attributes = window.attributes.apply { preferredDisplayModeId = mode.modeId }
    }
}

/*
 * Turns a setting change that holds a VideoResolution into a display label. When no resolution is
 * set, it returns a fixed decoded label instead.
 */
package com.cydarex.apks.scenes.settings

import com.cydarex.apks.scenes.settings.SettingItem.ValueFormatter
import strings.StringDecryptor as StringDecoder
import preferences.VideoResolution
import settingsui.SettingChange

internal object ResolutionLabelFormatter : ValueFormatter<Any> {
    override fun format(change: Any): String {
        // The cast is unchecked, so an argument that is not a SettingChange throws
        // ClassCastException.
        val value = (change as SettingChange).anyValue
        return if (value == null) {
            StringDecoder.decode("ScKit-e8aa90464e9cb08eee5ba5589bedc190", "ScKit-061bfb44456d82ed")
        } else {
            val resolution = value as VideoResolution
            val width = resolution.width
            val height = resolution.height
            val separator = StringDecoder.decode("ScKit-c4162c4b6c5b8ba745d43f05505bf9c6", "ScKit-061bfb44456d82ed")
            // The frame rate is formatted with a decoded pattern in the default locale.
            val formattedFrameRate = String.format(
                StringDecoder.decode("ScKit-d9523200599648ee4349c97ab976ada9", "ScKit-061bfb44456d82ed"),
                resolution.frameRate,
            )
            "${width}x$height" + separator + formattedFrameRate + StringDecoder.decode("ScKit-8ce74cf81e438d607ed875195122ab4c", "ScKit-061bfb44456d82ed")
        }
    }
}

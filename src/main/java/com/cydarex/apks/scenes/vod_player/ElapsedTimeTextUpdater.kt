/*
 * Writes the elapsed playback value, converted by toSeconds, into the fragment's elapsed-time text
 * view as a clock string.
 */
package com.cydarex.apks.scenes.vod_player

import android.text.format.DateUtils
import zl.TextValue

class ElapsedTimeTextUpdater(
    private val elapsed: TextValue,
    private val fragment: VodPlayerFragment,
    private val builder: StringBuilder
) {

    suspend fun invoke() {
        with(fragment) {
            with(binding) {
                // Nothing is written when the binding or its elapsedTime view is null.
                this?.elapsedTime?.let {
                    val tView = it
                    val time = elapsed.toSeconds()
                    // For example, 75 seconds formats as "01:15".
                    tView.text = DateUtils.formatElapsedTime(
                        builder, time
                    )
                }
            }
        }
    }
}

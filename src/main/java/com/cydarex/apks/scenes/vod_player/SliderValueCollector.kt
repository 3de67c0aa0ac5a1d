/*
 * Keeps the player slider in step with playback by combining progress and duration into one Float
 * and pushing it to the slider on the main thread, so it moves without user input.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main
import gh.AppLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import strings.StringDecryptor as StringDecoder

class SliderValueCollector(
    private val fragment: VodPlayerFragment,
    private val model: VodPlayerViewModel
) {

    suspend operator fun invoke() {
        model.handlers
            .run {
                // combine emits only after both progress and duration have emitted once, then
                // again on every change of either.
                combine(progress, duration) { pValue, dValue ->
                    // Falls back to 0 when the ratio can't be computed
                    val ratio = try {
                        dValue.ratio(pValue).toFloat()
                    } catch (e: Throwable) {
                        // The thrown error is logged together with a decoded message before the
                        // value drops to null.
                        AppLogger.log(
                            message = StringDecoder.decode(
                                "ScKit-907d102bd1a4e42ed9c2dcad90acde56aefb8c9b3947931966b34d1e459f9b75",
                                "ScKit-a8b400719817d431"
                            ),
                            throwable = e
                        )
                        null
                    }
                    ratio ?: 0f
                }
            }
            .collectLatest { value ->
                main {
                    // If the binding or slider is null, this update is skipped.
                    fragment.binding?.slider?.setExternalValue(value)
                }
            }
    }

}

/*
 * Turns each emitted scale value into a horizontal shift of the grid and applies it with
 * ChannelsTranslationApplier inside main.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import com.cydarex.apks.utils.main
import kotlinx.coroutines.flow.FlowCollector

class ChannelsOffsetCollector(
    private val offset: Int,
    private val fragment: ChannelsGridFragment
): FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Example: offset 100 and value 40 give (100 - 40) / 2 = 30; the Int offset is promoted to
        // Float.
        val translationX = (offset - value) / 2f
        main { ChannelsTranslationApplier(fragment, translationX).apply() }
    }
}

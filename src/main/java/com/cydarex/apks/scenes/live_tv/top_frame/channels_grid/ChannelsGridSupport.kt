package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import androidx.compose.ui.unit.Density
import com.cydarex.apks.utils.roundToPx

/** [dp] in whole pixels, as the grid's item spacing takes it. */
internal fun Density.dpToPx(dp: Int): Int = roundToPx(dp)

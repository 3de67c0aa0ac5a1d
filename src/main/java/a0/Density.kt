package a0

import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

/** Whole pixels of a length in dp. */
fun Density.dpToPx(dp: Float): Int = (dp * density).roundToInt()

fun Density.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

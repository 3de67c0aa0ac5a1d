package dimens

import android.view.View
import kotlin.math.roundToInt

object Dimens {
    /** Pixels per dp on the view's screen. */
    fun density(view: View): Float = view.resources.displayMetrics.density
}

/** [dp] in whole pixels at [density]. */
fun dpToPx(density: Float, dp: Float): Int = (dp * density).roundToInt()

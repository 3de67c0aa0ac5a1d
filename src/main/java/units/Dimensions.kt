package units

import android.content.Context
import kotlin.math.roundToInt

object Dimensions {
    /** [dp] density-independent pixels in pixels of the context's display. */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}

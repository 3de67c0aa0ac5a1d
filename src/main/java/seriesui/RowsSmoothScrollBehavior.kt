package seriesui

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.leanback.widget.SmoothScrollByBehavior

/** The rows of a browse screen scroll into place in 250 ms, slowing down at the end. */
class RowsSmoothScrollBehavior : SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = 250

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = DecelerateInterpolator()
}

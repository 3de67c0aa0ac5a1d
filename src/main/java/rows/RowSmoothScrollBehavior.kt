package rows

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.leanback.widget.SmoothScrollByBehavior

/** Rows scroll into place in a fixed 200 ms, at an even pace. */
class RowSmoothScrollBehavior : SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = 200

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = LinearInterpolator()
}

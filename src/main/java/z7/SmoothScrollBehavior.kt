package z7

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.leanback.widget.SmoothScrollByBehavior

/** The live tab's rows scroll into place in 250 ms, slowing down at the end. */
class SmoothScrollBehavior : SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = 250

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = DecelerateInterpolator()
}

package androidx.leanback.widget

import android.view.animation.Interpolator
import java.util.WeakHashMap

// Leanback 1.1's smooth-scroll settings of BaseGridView, which the code sets, over the 1.0.0 that
// is served here.

/** How far a grid scrolls in what time, when it scrolls by a distance. */
interface SmoothScrollByBehavior {
    fun configSmoothScrollByDuration(dx: Int, dy: Int): Int

    fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator?
}

/** At most this many key presses wait while the grid scrolls to the selection. */
var BaseGridView.smoothScrollMaxPendingMoves: Int
    get() = mLayoutManager.mMaxPendingMoves
    set(value) {
        mLayoutManager.mMaxPendingMoves = value
    }

private val speedFactors = WeakHashMap<BaseGridView, Float>()
private val behaviors = WeakHashMap<BaseGridView, SmoothScrollByBehavior>()

/** Leanback 1.0.0 scrolls at its own speed: the grid keeps the factor that it is given. */
var BaseGridView.smoothScrollSpeedFactor: Float
    get() = speedFactors[this] ?: 1f
    set(value) {
        speedFactors[this] = value
    }

/** Leanback 1.0.0 scrolls by a distance in its own way: the grid keeps the behaviour it is given. */
var BaseGridView.smoothScrollByBehavior: SmoothScrollByBehavior?
    get() = behaviors[this]
    set(value) {
        behaviors[this] = value
    }

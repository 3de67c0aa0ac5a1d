package listeners

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import com.cydarex.apks.scenes.vod_list.CategoriesBackgroundView

/** Fits the mask of the categories' background to its new size: opaque, fading out at the right edge. */
class ViewLayoutChangeListener(private val view: CategoriesBackgroundView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val width = (right - left).toFloat()
        view.maskPaint.shader = LinearGradient(
            width * 0.6f, 0f, width, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP,
        )
        view.invalidate()
    }
}

/*
 * Frame layout that fades its own drawn content with a masking paint applied across it.
 */
package com.cydarex.apks.scenes.vod_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import listeners.ViewLayoutChangeListener

class CategoriesBackgroundView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet, 0) {

    @JvmField
    val maskPaint = Paint().apply {
        // DST_IN keeps existing pixels, scaled by the paint's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        // An offscreen layer confines the blend to this view's pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        addOnLayoutChangeListener(ViewLayoutChangeListener(this))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs after super so the mask covers content already drawn.
        canvas.drawRect(0f, 0f, right.toFloat(), bottom.toFloat(), maskPaint)
    }
}

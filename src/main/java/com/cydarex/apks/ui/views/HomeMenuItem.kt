/*
 * A horizontal row holding an oval-backed icon and a white label, tied to a HomeMenuSection set
 * after construction.
 */
package com.cydarex.apks.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import w7.HomeMenuSection

/** An entry of the home side menu: a round icon and its label. */
class HomeMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val imageView = ImageView(context).apply {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    }
    /**
     * -1 as a color int is opaque white.
     */
    val textView = TextView(context).apply { setTextColor(-1) }

    /**
     * This stays null until setAssociedMenuItem is called, and only that method can change it.
     */
    var associedMenuItem: HomeMenuSection? = null
        private set
    var isMenuVisible = true
    var isMenuFocused = false
    var isMenuSelected = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 32dp is converted to pixels; at density 2.0 the icon is 64px square with a 32px end
        // margin.
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(imageView, LayoutParams(size, size).apply { marginEnd = size / 2 })
        addView(textView)
    }

    fun setAssociedMenuItem(section: HomeMenuSection) {
        associedMenuItem = section
    }
}

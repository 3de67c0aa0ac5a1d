/*
 * A focusable frame that shows an icon and a label read from XML attributes. The label is shown
 * only while the frame has focus.
 */
package com.cydarex.apks.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.unit.Density
import androidx.core.content.withStyledAttributes
import com.smartplay.nextv.R
import bindings.IconLiveTvActionBinding

class VodPlayerAction(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0, 0), Density by Density(context) {
    val binding: IconLiveTvActionBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = IconLiveTvActionBinding.inflate(inflater, this, true)

        // Lets child views draw outside this frame's bounds.
        clipChildren = false
        isFocusable = true
        isFocusableInTouchMode = true

        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        context.withStyledAttributes(attributeSet, R.styleable.VodPlayerAction) {
            val labelValue = getString(1)
            // Index 0 is the icon and index 1 the label in the VodPlayerAction styleable; an
            // attribute left out gives null.
            val lightIconValue = getDrawable(0)

            binding.icon.setImageDrawable(lightIconValue)
            binding.label.text = labelValue
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // INVISIBLE keeps the label's space, so the layout does not shift. It is set before super,
        // so focus listeners already see the new visibility.
        binding.label.visibility = if (gainFocus) VISIBLE else INVISIBLE
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }
}

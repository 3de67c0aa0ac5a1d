/*
 * A focusable FrameLayout whose single TextView takes its label from the layout's attributes.
 */
package com.cydarex.apks.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import com.smartplay.nextv.R

/** A focusable card of the group screen with its label (`binding.actionLabel`, from app:actionLabel). */
class ActionCard(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    class Binding(val actionLabel: TextView)

    /**
     * The label is created in code and added as the only child.
     */
    val binding = Binding(TextView(context).also(::addView))

    init {
        isFocusable = true
        /**
         * If the attribute is absent, the label shows no text.
         */
        context.withStyledAttributes(attributeSet, R.styleable.VodPlayerAction) { binding.actionLabel.text = getString(1) }
    }
}

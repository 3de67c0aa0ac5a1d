/*
 * A focusable card that inflates a layout holding an icon and a title, fills them from XML
 * attributes and restyles itself by focus state. The init block sets focus, the animator and the
 * card shape, builds three ColorStateLists keyed on state_focused, then applies them after the
 * attributes are read. Because children cannot take focus, these lists react to the card's own
 * focus.
 */
package com.cydarex.apks.ui.views

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.unit.Density
import androidx.core.content.withStyledAttributes
import com.google.android.material.card.MaterialCardView
import com.smartplay.nextv.R
import bindings.ViewSimpleToggleCardBinding
import extensions.getAttributeColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class SimpleToggleCard(context: Context, attributeSet: AttributeSet?) :
    MaterialCardView(context, attributeSet, 0), Density by Density(context) {
    val binding: ViewSimpleToggleCardBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout to this card as its child, so binding refers to views
        // inside the card.
        binding = ViewSimpleToggleCardBinding.inflate(inflater, this, true);

        isFocusable = true
        isFocusableInTouchMode = true
        // Children never take focus, so D-pad focus lands on the card itself and its state_focused
        // drives the color lists below.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        // The scale animator from resources is run by the view on state changes such as gaining or
        // losing focus.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.scale_when_focused
        )

        cardElevation = 0f
        strokeWidth = 0
        radius = 10f

        val focusedStateEnabled = Color.Transparent.toArgb()

        // Rows are matched top to bottom, so a focused card gets colorSurfaceInverse and an
        // unfocused one gets the transparent color above.
        val backgroundColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                context.getAttributeColor(R.attr.colorSurfaceInverse),
                focusedStateEnabled
            )
        )

        // Both rows use colorSurfaceVariant, so the icon's background tint stays the same whatever
        // the focus.
        val iconTintStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                context.getAttributeColor(R.attr.colorSurfaceVariant),
                context.getAttributeColor(R.attr.colorSurfaceVariant)
            )
        )

        // Text swaps colors: colorOnSurfaceInverse on the focused inverse background,
        // colorSurfaceInverse when the background is transparent.
        val textColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            ),
            intArrayOf(
                context.getAttributeColor(R.attr.colorOnSurfaceInverse),
                context.getAttributeColor(R.attr.colorSurfaceInverse)
            )
        )

        // Indexes 0 and 1 are positions within the SimpleToggleCard styleable; an attribute left
        // out gives null, which clears the image or the text.
        context.withStyledAttributes(attributeSet, R.styleable.SimpleToggleCard) {
            val titleValue = getString(1)
            val iconValue = getDrawable(0)

            binding.icon.setImageDrawable(iconValue)
            binding.title.text = titleValue
        }

        setCardBackgroundColor(backgroundColorStateList)
        binding.icon.backgroundTintList = iconTintStateList
        binding.title.setTextColor(textColorStateList)
    }
}

package com.cydarex.apks.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.time.Duration

/**
 * The VOD player's seek bar: it shows the share played, and Left/Right move it; [onDown] comes
 * with the first press and [onUp] when the key is released, where the player seeks to it.
 */
class PlayerSlider(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    var position: Duration = Duration.ZERO
    var onFocused: ((Boolean) -> Unit)? = null
    var onUp: (() -> Unit)? = null
    var onDown: (() -> Unit)? = null
    private var seeking = false

    init {
        max = 1000
    }

    fun update() {
        contentDescription = position.toString()
    }

    /** The share the player reached; while the user moves the slider, it keeps the user's. */
    fun setExternalValue(value: Float) {
        if (!seeking) progress = (value * max).toInt()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocused?.invoke(gainFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isSeekKey(keyCode) && !seeking) {
            seeking = true
            onDown?.invoke()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (isSeekKey(keyCode) && seeking) {
            seeking = false
            onUp?.invoke()
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun isSeekKey(keyCode: Int) = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
}

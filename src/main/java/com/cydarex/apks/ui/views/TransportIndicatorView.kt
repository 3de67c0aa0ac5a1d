/*
 * Hosts a Compose TransportIndicator inside a classic view tree and lets view code trigger it.
 * Callers set stateIcon to pick the drawable and call show or refreshTimestamp. These write a
 * timestamp into Compose state, and an effect keyed on that timestamp calls show on the remembered
 * indicator state. In layout preview mode nothing is composed and refreshing does nothing.
 */
package com.cydarex.apks.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.AbstractComposeView
import com.smartplay.nextv.R
import strings.StringDecryptor
import indicator.DefaultTransportIndicatorState
import indicator.TransportIndicator

class TransportIndicatorView : AbstractComposeView {
    /**
     * Drawable resource id passed to TransportIndicator, initially ic_play; writing it recomposes
     * Content.
     */
    val stateIcon: MutableState<Int> = mutableStateOf(R.drawable.ic_play)
    /**
     * Holds a pending show request: refreshTimestamp sets it, and the effect in Content clears it
     * once show has run.
     */
    private val updateTime = mutableStateOf<Long?>(null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0)

    @Composable
    override fun Content() {
        if (isInEditMode) return

        val scope = rememberCoroutineScope()
        val first = remember { Animatable(0f) }
        val second = remember { Animatable(0f) }
        // The state object is built on every composition, but only the first one is kept
        val created = DefaultTransportIndicatorState(second, first, scope)
        val indicatorState = remember { created }

        // Each new timestamp restarts this effect; resetting the value to null restarts it once
        // more, and the null check makes that pass do nothing.
        LaunchedEffect(updateTime.value) {
            if (updateTime.value != null) {
                indicatorState.show()
                updateTime.value = null
            }
        }

        TransportIndicator(icon = stateIcon.value, state = indicatorState)
    }

    override fun getAccessibilityClassName(): CharSequence =
        StringDecryptor.decrypt("ScKit-e48f3a1bda16d36ed04c17611e363195e36c7daf8f84c010937183662d5ec68e338d51667e8d992471c165cfe9b6ad24", "ScKit-911bf3405200350a")

    /**
     * Returning false stops the base class from creating the composition as soon as the view is
     * attached to a window.
     */
    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = false

    fun refreshTimestamp() {
        if (isInEditMode) {
            return
        }

        updateTime.value = System.currentTimeMillis()
    }

    /** Shows the current icon again. */
    fun show() = refreshTimestamp()
}

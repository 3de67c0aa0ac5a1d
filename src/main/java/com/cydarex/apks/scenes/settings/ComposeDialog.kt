/*
 * Shows caller-supplied Compose content in a full-screen dialog with a translucent white window
 * background and, when the preference allows on API 31+, a blur of what lies behind. The
 * ComposeView is built first, then the window is configured and given that view, and the dialog is
 * returned for the DialogFragment to manage.
 */
package com.cydarex.apks.scenes.settings

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.fragment.app.DialogFragment
import blur.applyBlurBehind
import com.cydarex.apks.NexTvApplication
import com.smartplay.nextv.R
import di.inject
import locals.LocalOnDismiss
import prefs.AppPreferences

class ComposeDialog(
    val content: @Composable () -> Unit,
) : DialogFragment(), Density by NexTvApplication.density {
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val appPreferences by inject<AppPreferences>()
        // Window blur is only available from API 31 on
        val blur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && appPreferences.blurEnabled
        val dialog = ComponentDialog(requireContext(), R.style.FullScreenDialog)
        val composeView = androidx.compose.ui.platform.ComposeView(dialog.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Provided below as LocalOnDismiss so any composable inside content can close this
            // dialog.
            val onDismiss = { dialog.dismiss() }
            setContent {
                androidx.compose.runtime.CompositionLocalProvider(LocalOnDismiss provides onDismiss) {
                    content()
                }
            }
        }
        dialog.window!!.apply {
            setFlags(
                android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            )
            // The dim flag is set, but a zero amount leaves the screen behind undarkened.
            setDimAmount(0f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && blur) {
                addFlags(android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                applyBlurBehind(attributes)
            }
            setBackgroundDrawable(
                ColorDrawable(Color.White.copy(alpha = if (blur) 0.65f else 0.85f).toArgb()))
            // Window features must be requested before setContentView or Android throws, so this
            // order must stay.
            requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(composeView)
            setGravity(Gravity.END)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }
}

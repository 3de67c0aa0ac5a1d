/*
 * Base for full-screen dialog fragments that inflate a view binding and build a ComponentDialog
 * shown as a dark, optionally blurred overlay. Subclasses receive the binding through
 * onDialogCreated and onBindingReady. The binding is held from onCreateDialog until onDestroyView
 * clears it. From onCreate, onAuthStateChanged and then launchRestartableJobs run in a scope tied
 * to the RESUMED state.
 */
package com.cydarex.apks.utils

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.cydarex.apks.NexTvApplication
import com.smartplay.nextv.R
import compat.BlurCompat
import core.AppPreferences
import injection.appDI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Delegating Density lets subclasses convert dp and sp values without their own Density instance.
 */
abstract class BindingDialogFragment<Binding : ViewBinding>(
    val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, Binding>
    ) : AppCompatDialogFragment(), Density by NexTvApplication.density {
    
    var binding : Binding? = null

    open fun onAuthStateChanged(scope: CoroutineScope) {}

    /** The dialogs' own jobs, run beside onAuthStateChanged on each resume. */
    open fun launchRestartableJobs(scope: CoroutineScope) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val prefs: AppPreferences by appDI.di.instance()

        // Blur needs Android 12 (API 31) or newer plus the blurBehind preference, and this flag
        // also picks the lighter scrim alpha below.
        val isSecureWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && prefs.blurBehind

        val binding = bindingInflater.invoke(
                           layoutInflater,
            null,
            false
            )

        // Stores the fragment's NavController on the root view; findNavController throws if the
        // fragment is not inside a NavHost.
        binding.root.setTag(
            R.id.nav_controller_view_tag,
            findNavController()
            )

        this.binding = binding
        val dialog = ComponentDialog(requireContext(), R.style.FullScreenDialog)

        // Subclasses see the binding before the window is configured and before setContentView.
        onDialogCreated(binding,dialog)
        val window = dialog.window!!
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Dimming is switched on but set to zero, so the visible darkening comes only from the
        // background colour.
        window.setDimAmount(0f)

        // Blurs what lies behind the dialog on Android 12+ when the preference is on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isSecureWindow) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            BlurCompat.applyBlurBehind(window.attributes)
        }

        // Escuro com leve transparência
        val alpha = if (isSecureWindow) 0.65f else 0.75f
        // For example, alpha 0.65 gives black with an alpha byte of about 166 (0.65 × 255), and
        // 0.75 gives about 191.
        val baseColor = Color.Black.copy(alpha = alpha).toArgb()
        window.setBackgroundDrawable(ColorDrawable(baseColor))

            // requestFeature has to run before setContentView, otherwise the window throws.
            window.requestFeature(Window.FEATURE_NO_TITLE)

            val content = binding.root
            dialog.setContentView(content)

            window.setGravity(Gravity.END)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }
    open fun onDialogCreated(binding: Binding, dialog: ComponentDialog) {
        // Allow subclasses to override
        onBindingReady(binding, dialog)
    }

    /** The same moment, under the name that the programme's quick actions override. */
    open fun onBindingReady(binding: Binding, dialog: ComponentDialog) {}


    override fun onDestroyView() {

        binding = null

        super.onDestroyView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lifecycleScope.launch {
            this@BindingDialogFragment.repeatOnLifecycle(
                Lifecycle.State.RESUMED)
            {
                // Both hooks are plain functions, so lasting work must be launched into this
                // scope, which is cancelled when the fragment leaves RESUMED.
                onAuthStateChanged(this)
                launchRestartableJobs(this)
            }
        }
    }
}

/*
 * Shows a login-choice screen and passes an activity result Intent to whoever calls onResult. Each
 * button either pops back or navigates to a separate login screen. While loadingFlow is true, the
 * layout is dimmed and a progress bar is shown. resultLauncher's callback puts the returned Intent
 * into resultIntentFlow, and onResult waits on that flow. The error dialog exists only between
 * onAttach and onDetach.
 */
package com.cydarex.apks.scenes.tabs.fragments

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import bh.AuthViewModel
import cf.DiLookup
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.ResultCallback
import com.cydarex.apks.utils.main
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.smartplay.nextv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import bindings.FragmentAuthBinding

class AuthFragment : BindingFragment<FragmentAuthBinding>(FragmentAuthBinding::inflate), ResultCallback {

  private val viewModel by DiLookup.inject<AuthFragment, AuthViewModel>(this)

  /**
   * Null while detached, so the launcher callback's safe calls skip the dialog then.
   */
  var alertDialog: AlertDialog? = null

  // Dropped when the fragment leaves its activity, as it is built when it joins it (onAttach).
  override fun onDetach() {
    alertDialog = null
    super.onDetach()
  }

  override fun bindBinding(binding: FragmentAuthBinding) = with(binding) {
    binding.bBackLogin.setOnClickListener {
      findNavController().popBackStack()
    }
    binding.bGooglePlay.setOnClickListener {
      findNavController().navigate(GoLogin.actionAuthFragmentToGoogleLoginFragment())
    }
    binding.bNextroomLogin.setOnClickListener {
      findNavController().navigate(GoLogin.actionAuthFragmentToNextroomLoginFragment())

    }

    binding.b3uSimple.setOnClickListener {
      findNavController().navigate(GoLogin.actionAuthFragmentToRedditFragment())
    }
    binding.bUserPass.setOnClickListener {
      findNavController().navigate(GoLogin.actionAuthFragmentToUserPassFragment())
    }
  }

  override fun startCollecting(scope: CoroutineScope) {
    // collectLatest cancels the 300 ms wait if loading turns true again, so a quick
    // false-then-true never hides the progress bar in between.
    scope.launch(Dispatchers.IO) {
      loadingFlow.collectLatest { loading ->
        if (!loading) delay(3_00) // short pause before the progress indicator is hidden
        // View changes run through main because this collector runs on the IO dispatcher.
        main {
          binding?.apply {
            pbLoading.isVisible = loading
            clMain.animate().alpha(if (loading) 0.25f else 1f)
          }
        }
      }
    }





  }

  val resultIntentFlow = MutableStateFlow<Intent?>(null)

  val resultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      try {
        // The !! throws when the activity returned no data, and the catch turns that into the
        // dialog message.
        resultIntentFlow.value = result.data!!
      } catch (e: Throwable) {
        alertDialog?.setMessage(getString(R.string.an_error_occured, e.message))
        alertDialog?.show()
      }
    }

  /**
   * Suspends until a non-null Intent is stored, or returns the stored one at once if it is already
   * there.
   */
  override suspend fun onResult(): Intent =
    resultIntentFlow.asStateFlow().filterNotNull().first()


  val loadingFlow = MutableStateFlow<Boolean>(false)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The empty message is replaced with the error text before the dialog is shown.
    alertDialog = MaterialAlertDialogBuilder(context)
      .setTitle(R.string.information)
      .setMessage("")
      .setPositiveButton(R.string.ok) { _, _ -> alertDialog?.dismiss() }
      .create()
  }
}

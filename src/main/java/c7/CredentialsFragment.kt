/*
 * Fills a server spinner from bx.BXDNS and, on the password field's done action, runs
 * applyAdditionalBindings on the IO dispatcher. isLoading blocks a second launch while it is true,
 * and a restartable job dims the screen to half opacity for as long as it stays true.
 */
package c7

import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.bx
import com.cydarex.apks.scenes.create_profile.SetupViewModel
import com.cydarex.apks.scenes.create_profile.fragments.applyAdditionalBindings
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import bindings.FragmentCredentialsBinding as CredentialsBinding
import x6.Screen

/**
 * The credentials screen of a new playlist: a server of the built-in list, a user name and a
 * password; "done" on the password logs in.
 */
class CredentialsFragment : BindingFragment<CredentialsBinding>(CredentialsBinding::inflate) {
    val isLoading = MutableStateFlow(false)

    /** Shared with the download screen, which finds it under this screen's back stack entry. */
    val setupViewModelLazy: Lazy<SetupViewModel> =
        viewModels({ findNavController().getBackStackEntry(Screen.NewPlaylist.route) })

    /**
     * Built on first read through requireContext, so that read must happen while the fragment is
     * attached.
     */
    val errorDialogLazy: Lazy<AlertDialog> = lazy {
        AlertDialog.Builder(requireContext()).setPositiveButton(android.R.string.ok, null).create()
    }

    override fun bindBinding(binding: CredentialsBinding) {
        // Spinner positions follow the order of bx.BXDNS, one entry per element.
        binding.dnsSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, bx.BXDNS.map { it.DNSName })
        binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !isLoading.value) {
                lifecycleScope.launch(Dispatchers.IO) { applyAdditionalBindings(this@CredentialsFragment, binding) }
            }
            // True consumes the done action even while loading; any other action returns false and
            // keeps its default handling.
            actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // A StateFlow never completes, so this runs until the scope is cancelled, starting
            // with the current value: false gives alpha 1, true gives 0.5.
            isLoading.collect { loading ->
                main { binding?.root?.alpha = if (loading) 0.5f else 1f }
            }
        }
    }
}

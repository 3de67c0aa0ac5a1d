/*
 * Shows a settings dialog that attaches a child navigation fragment on resume, detaches it on
 * pause, and shows account name, expiry and avatar from an activity-scoped view model in its
 * views. The host fragment is created once in onCreate, reused on each pause and resume, and
 * released in onDestroy. Back-key handling goes to SettingsBackKeyListener, which is set on the
 * dialog.
 */
package com.cydarex.apks.scenes.settings

import android.app.Dialog
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import bindings.FragmentSettingsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import yg.Category
import model.CategoryEntity
import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e
import ui.SettingsBackKeyListener
import ui.SettingsViewModel

class SettingsFragment : BindingDialogFragment<FragmentSettingsBinding>(
    FragmentSettingsBinding::inflate
) {

    /**
     * Scoped to the activity, so the same instance outlives this dialog being dismissed and shown
     * again.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    /**
     * Null before onCreate and after onDestroy; while it is null, onResume adds nothing.
     */
    private var hostFragment: SettingsHostFragment? = null

    override fun onDestroy() {
        super.onDestroy()
        hostFragment = null
    }

    // The navigation fragment is only attached while this dialog is resumed.
    override fun onPause() {
        val fragmentManager = childFragmentManager
        val fragment = hostFragment ?: return
        // Only an attached fragment is removed, so a pause without a prior add commits nothing.
        if (fragment.isAdded) {
            fragmentManager.commit { remove(fragment) }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // takeUnless skips the add when the fragment is already attached, so the same instance is
        // never added twice.
        hostFragment?.takeUnless(Fragment::isAdded)?.let { fragment ->
            childFragmentManager.commit {
                add(R.id.navigationFragment, fragment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(SettingsBackKeyListener(this))
        return dialog
    }

    override fun onDialogCreated(binding: FragmentSettingsBinding, component: ComponentDialog) {
        binding.tvAccount.isSelected = true
    }

    /**
     * Each flow is collected on IO and each value is applied on the main thread; binding uses safe
     * calls because the view may be gone when a value arrives.
     */
    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        val viewModel = settingsViewModel
        coroutineScope.launch(Dispatchers.IO) {
            viewModel.accountName.collectLatest { accountName ->
                main { binding?.tvSignValue?.text = accountName }
            }
        }
        coroutineScope.launch(Dispatchers.IO) {
            // The expiry value is written into tvAccount, not into a separate view.
            viewModel.expireDate.collectLatest { expireDate ->
                main { binding?.tvAccount?.text = expireDate }
            }
        }
        coroutineScope.launch(Dispatchers.IO) {
            viewModel.avatar.collectLatest { avatar ->
                main { binding?.ivAvatar?.setImageResource(avatar) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once per fragment instance, so later resumes re-add this same fragment.
        hostFragment = SettingsHostFragment()
    }

    sealed class CategoryLabels {
        class Default : CategoryLabels() {
            companion object {
                /**
                 * Joins a decrypted prefix, the entity id, a second decrypted segment, the key's
                 * string form and a trailing slash; for id 7 the result is prefix + "7" + segment
                 * + key + "/".
                 */
                fun format(entity: CategoryEntity, key: Category.Key): String =
                    u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-4c7703a663c88212a0247a945b411d60",
                        "ScKit-36ace6cccfaff49b") + entity.id +
                        u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-927100829bc85a70a7861548fca0a679",
                            "ScKit-36ace6cccfaff49b") + key + '/'
            }
        }
    }
}

/*
 * Asks the user to confirm signing out of the cloud account. It resolves CloudLoginController
 * through the app's DI container and builds a Cancel/OK dialog. When the dialog shows, it hands a
 * shared job holder, the fragment and the controller to DialogShowListener.
 */
package com.cydarex.apks.scenes.settings

import appcore.AppHolder
import cloud.CloudLoginController
import com.smartplay.nextv.R
import dialogs.SettingsDialogBuilder
import injection.DiLookup
import org.kodein.type.generic
import settingsui.DialogShowListener

internal class SignOutConfirmAction(
    private val fragment: RootSettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        val propertyArray = RootSettingsFragment.properties
        val diContainer = AppHolder.component.diContainer()
        val cloudLoginController =
            DiLookup.instance(diContainer, generic<CloudLoginController>(), null)
                .provideDelegate(null, RootSettingsFragment.properties[3])
        // This holder starts as null and is shared with the show listener, which can store a Job
        // in it.
        val actionReference = kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job?>()
        // Both buttons are given null listeners here.
        SettingsDialogBuilder(fragment.requireContext(), 0).setTitle(R.string.sign_out).setMessage(R.string.cloud_disconnect_dialog_message)
            .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, null)
            .create().apply { setOnShowListener(DialogShowListener(actionReference, fragment, cloudLoginController)) }
            .show()
    }
}

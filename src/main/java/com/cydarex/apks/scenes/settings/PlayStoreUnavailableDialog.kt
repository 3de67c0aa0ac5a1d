/*
 * When invoked, shows a dialog saying the Play Store is not available, with an OK button that has
 * no listener. The fragment must be attached, because requireContext throws otherwise.
 */
package com.cydarex.apks.scenes.settings

import com.smartplay.nextv.R
import dialogs.SettingsDialogBuilder

internal class PlayStoreUnavailableDialog(
    private val fragment: RootSettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        SettingsDialogBuilder(fragment.requireContext(), 0)
            .setTitle(R.string.nextv_plus)
            .setMessage(R.string.play_store_not_available)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }
}

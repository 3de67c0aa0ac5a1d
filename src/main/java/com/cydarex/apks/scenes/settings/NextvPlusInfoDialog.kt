/*
 * When invoked, shows an information dialog titled with the nextv_plus string. Its message text is
 * decoded when the dialog is shown, and it has a single OK button with no listener.
 */
package com.cydarex.apks.scenes.settings

import com.smartplay.nextv.R
import dialogs.SettingsDialogBuilder
import strings.StringDecryptor as StringDecoder

internal class NextvPlusInfoDialog(
    private val fragment: RootSettingsFragment,
) : Function0<Unit> {
    /**
     * Needs the fragment to be attached, because requireContext throws otherwise.
     */
    override fun invoke() {
        val dialogBuilder = SettingsDialogBuilder(fragment.requireContext(), 0)
        dialogBuilder.setTitle(R.string.nextv_plus)
        // The message is assigned directly on params as a plain String.
        dialogBuilder.params.message = StringDecoder.decode(
            "ScKit-ff82983e7c79f0aad899ba08fd01ce2794c91dec985eecfdf25709df4d010aa6e853bf87a1c1349e43c5ffd647338ab278eb552e7b7b4e7d20c42a3a22cd8e297141c144d71d1faca6dce10e862b5834404963e871e9f06e26d18003dcb5020cc11dc85dfc01a85196b38adbdedb00297d74bfd8b72dca2e5666e2f86cc4e0825a6572267b062ee6c1eb583137aed7c6ae82d8ddf089fdc6a96c3e1c99a6419af8c82ca9ec5014eb8138d2555c82ec6f",
            "ScKit-0b035f98df9e4bc6",
        )
        dialogBuilder.setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }
}

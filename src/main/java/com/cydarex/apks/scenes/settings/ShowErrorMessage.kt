/*
 * Puts the dialog into an error state by showing the error in the message and disabling the
 * positive button, then enables the negative button and focuses it.
 */
package com.cydarex.apks.scenes.settings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.smartplay.nextv.R

internal class ShowErrorMessage(
    private val dialog: AlertDialog,
    private val fragment: RootSettingsFragment,
    private val error: Throwable
) {

    suspend operator fun invoke(): View {
        dialog.setMessage(fragment.getString(R.string.an_error_occured, error))
        with(dialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
            setOnClickListener(null)
            isFocusable = false
            isFocusableInTouchMode = false
            clearFocus()
            isEnabled = false
        }

        with(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)) {
            isEnabled = true
            requestFocus()
            // The negative button, which now has focus, is returned as the View result.
            return this
        }
    }

}

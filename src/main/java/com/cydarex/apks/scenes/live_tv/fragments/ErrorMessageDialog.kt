/*
 * Shows the message that FragmentActions.ErrorMessage passes as a string resource id, with OK
 * dismissing it.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.smartplay.nextv.R
import x6.FragmentActions

/** The message of FragmentActions.ErrorMessage, with an OK button. */
class ErrorMessageDialog : AppCompatDialogFragment() {
    /**
     * requireArguments throws if the dialog was made without arguments, and getInt yields 0 for a
     * missing key.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(requireArguments().getInt(FragmentActions.ErrorMessage.MESSAGE))
        .setPositiveButton(R.string.ok, null)
        .create()
}

/*
 * A dialog with a title and an editable text field. It hands the entered text to a callback when
 * the user confirms. DialogLauncher creates the fragment, sets its title, message and callback,
 * and then shows it. onDialogCreated reads these values into the views, so they must be set before
 * show.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import androidx.activity.ComponentDialog
import androidx.fragment.app.FragmentManager
import com.cydarex.apks.utils.BindingDialogFragment
import bindings.DialogInputBinding
import strings.StringDecryptor

class InputDialogFragment : BindingDialogFragment<DialogInputBinding>(DialogInputBinding::inflate) {
    /**
     * These fields are filled only by DialogLauncher.show.
     */
    private var title: String? = null
    private var message: String? = null
    private var onConfirm: ((String) -> Unit)? = null

    override fun onDialogCreated(binding: DialogInputBinding, dialog: ComponentDialog) {
        with(binding) {
            titleView.setText(title)
            messageField.setText(message)
            cancelButton.setOnClickListener { dismiss() }
            confirmButton.setOnClickListener {
                // Reads the field's current text, so the callback gets whatever the user typed,
                // not the original message.
                onConfirm?.invoke(messageField.text.toString())
                dismiss()
            }
        }
    }

    object DialogLauncher {
        fun show(
            title: String,
            message: String,
            onConfirm: (String) -> Unit,
            fragmentManager: FragmentManager,
        ) {
            InputDialogFragment().apply {
                this.title = title
                this.message = message
                this.onConfirm = onConfirm
            }.show(fragmentManager, StringDecryptor.decrypt("ScKit-66f046de49a2d619615937f2f1f253d0a954b009f2a66ab972888fa173c5fa2d", "ScKit-837ccae34027b629"))
        }
    }
}

/*
 * Binds the text-input dialog. Its four views are found by id when the binding is built. inflate
 * goes through DataBindingUtil, whose mapper must return this class for dialog_input, or the
 * result does not fit the declared return type.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of dialog_input: a title, the edited message and the two buttons. */
class DialogInputBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val titleView: TextView = root.findViewById(R.id.titleView)
    val messageField: EditText = root.findViewById(R.id.messageField)
    val cancelButton: Button = root.findViewById(R.id.cancelButton)
    val confirmButton: Button = root.findViewById(R.id.confirmButton)

    companion object {
        // JvmStatic lets Java callers call DialogInputBinding.inflate without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogInputBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_input, parent, attachToParent)
    }
}

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of native_outlined_text_field. */
class NativeOutlinedTextFieldBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

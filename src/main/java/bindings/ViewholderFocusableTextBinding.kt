package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_focusable_text. */
class ViewholderFocusableTextBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_outlined_text. */
class ViewholderOutlinedTextBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_text. */
class ViewholderTextBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_key. */
class ViewholderKeyBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

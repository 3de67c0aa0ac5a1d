package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_simple_row. */
class ViewholderSimpleRowBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

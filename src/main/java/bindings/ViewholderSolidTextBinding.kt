package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_solid_text. */
class ViewholderSolidTextBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

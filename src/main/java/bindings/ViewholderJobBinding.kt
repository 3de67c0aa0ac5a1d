package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_job. */
class ViewholderJobBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

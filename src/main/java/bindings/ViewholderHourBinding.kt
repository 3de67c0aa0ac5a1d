package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_hour. */
class ViewholderHourBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

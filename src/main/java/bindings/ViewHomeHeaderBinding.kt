package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of view_home_header. */
class ViewHomeHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_filter. */
class FragmentFilterBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

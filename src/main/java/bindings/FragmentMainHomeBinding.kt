package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_main_home. */
class FragmentMainHomeBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_home. */
class FragmentHomeBinding2(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

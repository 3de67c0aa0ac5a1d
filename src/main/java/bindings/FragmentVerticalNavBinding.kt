package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_vertical_nav. */
class FragmentVerticalNavBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

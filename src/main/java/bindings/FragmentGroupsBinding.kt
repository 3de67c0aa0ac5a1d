package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_groups. */
class FragmentGroupsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

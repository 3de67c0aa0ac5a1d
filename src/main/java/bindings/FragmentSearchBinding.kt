package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_search. */
class FragmentSearchBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

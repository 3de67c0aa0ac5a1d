package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of bridge_filter_fragment. */
class BridgeFilterFragmentBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

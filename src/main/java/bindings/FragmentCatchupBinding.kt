package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_catchup. */
class FragmentCatchupBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

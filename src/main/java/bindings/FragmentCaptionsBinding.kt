package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_captions. */
class FragmentCaptionsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

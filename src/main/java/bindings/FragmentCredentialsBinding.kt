package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_credentials. */
class FragmentCredentialsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

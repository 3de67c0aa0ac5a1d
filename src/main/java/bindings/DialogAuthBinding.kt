package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of dialog_auth. */
class DialogAuthBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

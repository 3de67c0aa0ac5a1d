package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of view_holder_row_action. */
class ViewHolderRowActionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of catchup_card. */
class CatchupCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

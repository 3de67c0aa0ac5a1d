package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_actor. */
class ViewholderActorBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

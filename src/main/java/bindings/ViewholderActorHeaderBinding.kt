package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_actor_header. */
class ViewholderActorHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_loading_actor. */
class ViewholderLoadingActorBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_channel. */
class ViewholderChannelBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

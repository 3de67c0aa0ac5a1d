package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_big_channel. */
class ViewholderBigChannelBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_channel_grid_item. */
class ViewholderChannelGridItemBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

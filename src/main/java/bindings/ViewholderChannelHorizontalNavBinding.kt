package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_channel_horizontal_nav. */
class ViewholderChannelHorizontalNavBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

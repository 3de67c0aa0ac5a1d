package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_channels_grid_category. */
class ViewholderChannelsGridCategoryBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_livetv_row. */
class ViewholderLivetvRowBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_livetv_left_action. */
class ViewholderLivetvLeftActionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

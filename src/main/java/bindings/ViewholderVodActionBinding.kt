package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_vod_action. */
class ViewholderVodActionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

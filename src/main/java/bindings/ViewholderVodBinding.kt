package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_vod. */
class ViewholderVodBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

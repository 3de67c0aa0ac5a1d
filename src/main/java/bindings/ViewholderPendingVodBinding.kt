package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_pending_vod. */
class ViewholderPendingVodBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

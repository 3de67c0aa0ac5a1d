package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_top_frame_othersource. */
class ViewholderTopFrameOthersourceBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

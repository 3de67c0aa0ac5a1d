package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_top_frame_action_item. */
class ViewholderTopFrameActionItemBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

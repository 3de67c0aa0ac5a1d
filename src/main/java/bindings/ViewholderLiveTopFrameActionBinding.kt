package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_live_top_frame_action. */
class ViewholderLiveTopFrameActionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

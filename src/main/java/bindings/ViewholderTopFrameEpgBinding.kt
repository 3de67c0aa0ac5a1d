package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_top_frame_epg. */
class ViewholderTopFrameEpgBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

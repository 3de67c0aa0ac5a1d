package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_top_frame_caption. */
class ViewholderTopFrameCaptionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

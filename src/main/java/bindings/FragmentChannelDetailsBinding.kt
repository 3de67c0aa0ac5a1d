package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_channel_details. */
class FragmentChannelDetailsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

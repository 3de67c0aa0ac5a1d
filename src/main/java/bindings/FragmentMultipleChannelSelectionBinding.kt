package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_multiple_channel_selection. */
class FragmentMultipleChannelSelectionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_live_top_frame. */
class FragmentLiveTopFrameBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_live_top_frame_captions. */
class FragmentLiveTopFrameCaptionsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

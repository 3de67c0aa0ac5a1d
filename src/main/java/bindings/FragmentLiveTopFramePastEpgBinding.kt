package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_live_top_frame_past_epg. */
class FragmentLiveTopFramePastEpgBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

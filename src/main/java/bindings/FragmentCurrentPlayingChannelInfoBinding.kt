package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_current_playing_channel_info. */
class FragmentCurrentPlayingChannelInfoBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

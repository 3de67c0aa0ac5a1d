package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_vod_details_host. */
class FragmentVodDetailsHostBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

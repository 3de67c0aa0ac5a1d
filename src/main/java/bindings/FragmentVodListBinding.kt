package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_vod_list. */
class FragmentVodListBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_epg_list. */
class FragmentEpgListBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

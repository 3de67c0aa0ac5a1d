package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_epg. */
class FragmentEpgBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of live_tv_header. */
class LiveTvHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_timeline. */
class FragmentTimelineBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

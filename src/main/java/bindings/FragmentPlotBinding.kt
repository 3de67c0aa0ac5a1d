package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_plot. */
class FragmentPlotBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

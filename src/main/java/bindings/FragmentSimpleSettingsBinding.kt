package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_simple_settings. */
class FragmentSimpleSettingsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

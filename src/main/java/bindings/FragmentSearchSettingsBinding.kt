package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_search_settings. */
class FragmentSearchSettingsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of fragment_download. */
class FragmentDownloadBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

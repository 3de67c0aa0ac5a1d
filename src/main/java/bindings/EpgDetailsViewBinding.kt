package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of epg_details_view. */
class EpgDetailsViewBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

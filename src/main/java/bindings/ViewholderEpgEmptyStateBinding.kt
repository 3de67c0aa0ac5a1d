package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_epg_empty_state. */
class ViewholderEpgEmptyStateBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

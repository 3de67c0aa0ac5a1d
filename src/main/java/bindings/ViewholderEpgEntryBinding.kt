package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_epg_entry. */
class ViewholderEpgEntryBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_epg_footer. */
class ViewholderEpgFooterBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

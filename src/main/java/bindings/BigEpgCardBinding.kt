package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of big_epg_card. */
class BigEpgCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

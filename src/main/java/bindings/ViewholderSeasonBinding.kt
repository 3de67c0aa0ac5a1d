package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_season. */
class ViewholderSeasonBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

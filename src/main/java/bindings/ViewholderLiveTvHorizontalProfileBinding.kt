package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_live_tv_horizontal_profile. */
class ViewholderLiveTvHorizontalProfileBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

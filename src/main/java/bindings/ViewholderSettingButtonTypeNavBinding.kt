package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_setting_button_type_nav. */
class ViewholderSettingButtonTypeNavBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

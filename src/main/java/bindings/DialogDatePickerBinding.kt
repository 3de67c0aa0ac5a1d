package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of dialog_date_picker. */
class DialogDatePickerBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root)

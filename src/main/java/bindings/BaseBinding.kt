package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Base of the app's bindings: their layouts declare no variables, so there is nothing to bind or observe. */
abstract class BaseBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    override fun executeBindings() {}

    override fun hasPendingBindings() = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false
}

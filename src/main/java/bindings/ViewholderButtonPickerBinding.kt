/*
 * Both constructors end in the primary one with a single root.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of viewholder_button_picker. */
class ViewholderButtonPickerBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Only roots[0] is used; an empty array throws.
     */
    constructor(component: DataBindingComponent?, roots: Array<View>) : this(component, roots[0])
}

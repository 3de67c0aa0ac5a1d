/*
 * Declares no views; both constructors forward a root to BaseBinding.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of view_simple_action_card. */
class ViewSimpleActionCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Reads roots[0], so an empty array throws.
     */
    constructor(component: DataBindingComponent?, roots: Array<View>) : this(component, roots[0])
}

/*
 * Declares no views; both constructors pass a root to BaseBinding.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of view_other_source_card. */
class ViewOtherSourceCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Takes roots[0], so an empty array throws.
     */
    constructor(component: DataBindingComponent?, roots: Array<View>) : this(component, roots[0])
}

/*
 * Finds a toggle card's icon and title once from the root. Besides the single-root constructor it
 * accepts an array of roots, and the companion's inflate builds view_simple_toggle_card with this
 * binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of view_simple_toggle_card: an icon and its title. */
class ViewSimpleToggleCardBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Delegates with roots[0], so an empty array throws ArrayIndexOutOfBoundsException before any
     * lookup.
     */
    constructor(component: DataBindingComponent?, roots: Array<View>) : this(component, roots[0])

    val icon: ImageView = root.findViewById(R.id.icon)
    val title: TextView = root.findViewById(R.id.title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewSimpleToggleCardBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_simple_toggle_card, parent, attachToParent)
    }
}

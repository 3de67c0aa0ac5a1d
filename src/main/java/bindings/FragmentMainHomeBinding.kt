/*
 * Pairs the home tab's header, wrapped in its own ViewHomeHeaderBinding, with the grid of rows;
 * both are resolved once at construction. Inflate builds the layout with this binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_main_home: the hero of the focused item over the rows of the home tab. */
class FragmentMainHomeBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * The nested binding searches its ids only under contentLayout, so views with the same ids
     * elsewhere on the screen are not picked.
     */
    val contentLayout: ViewHomeHeaderBinding = ViewHomeHeaderBinding(component, root.findViewById(R.id.contentLayout))
    val verticalGrid: VerticalGridView = root.findViewById(R.id.verticalGrid)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_main_home, parent, attachToParent)
    }
}

/*
 * Wraps a header view and finds its image, title, subtitle, tag row and description within it
 * once, at construction. FragmentMainHomeBinding builds one over its contentLayout view.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of view_home_header: the hero of a tab. */
class ViewHomeHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    /**
     * A row of tags shown as grid items, not a single text.
     */
    val tags: HorizontalGridView = root.findViewById(R.id.tags)
    val description: TextView = root.findViewById(R.id.description)
}

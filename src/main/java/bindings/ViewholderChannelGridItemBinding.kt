/*
 * Holds the grid item's name view, found once when the binding is built, and a static inflate that
 * builds the binding from the layout.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_channel_grid_item. */
class ViewholderChannelGridItemBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Found in the constructor; a layout without this id makes construction throw.
     */
    val name: TextView = root.findViewById(R.id.name)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderChannelGridItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_channel_grid_item, parent, attachToParent)
    }
}

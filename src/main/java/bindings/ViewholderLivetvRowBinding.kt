/*
 * Holds a row's title and its horizontal grid, both found once when the binding is built, plus a
 * static inflate.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of viewholder_livetv_row. */
class ViewholderLivetvRowBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val title: TextView = root.findViewById(R.id.title)
    /**
     * Typed as leanback's HorizontalGridView, so the id grid must name a view of that class or the
     * cast in the constructor fails.
     */
    val grid: HorizontalGridView = root.findViewById(R.id.grid)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderLivetvRowBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_livetv_row, parent, attachToParent)
    }
}

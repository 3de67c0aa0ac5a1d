package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of viewholder_simple_row: a title over a row of cards. */
class ViewholderSimpleRowBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val rowContent: LinearLayout = root.findViewById(R.id.rowContent)
    val rowTitle: TextView = root.findViewById(R.id.rowTitle)
    val rowGrid: HorizontalGridView = root.findViewById(R.id.rowGrid)

    /** The row's cards, under the name the series screen reads them by. */
    val grid: HorizontalGridView get() = rowGrid

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderSimpleRowBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_simple_row, parent, attachToParent)
    }
}

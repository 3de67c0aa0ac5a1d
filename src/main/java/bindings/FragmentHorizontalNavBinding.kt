package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of fragment_horizontal_nav: rows of categories, channels and programmes. */
class FragmentHorizontalNavBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val categoryGrid: HorizontalGridView = root.findViewById(R.id.categoryGrid)
    val groupsGrid: HorizontalGridView = root.findViewById(R.id.groupsGrid)
    val channelGrid: HorizontalGridView = root.findViewById(R.id.channelGrid)
    val channelsGrid: HorizontalGridView = root.findViewById(R.id.channelsGrid)
    val programGrid: HorizontalGridView = root.findViewById(R.id.programGrid)
    val grid: HorizontalGridView = root.findViewById(R.id.grid)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHorizontalNavBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_horizontal_nav, parent, attachToParent)
    }
}

package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_channels_grid: categories, channels and their programmes. */
class FragmentChannelsGridBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val rvCategories: VerticalGridView = root.findViewById(R.id.rvCategories)
    val rvChannels: VerticalGridView = root.findViewById(R.id.rvChannels)
    val rvPrograms: VerticalGridView = root.findViewById(R.id.rvPrograms)
    val focusView: View = root.findViewById(R.id.focusView)
    val firstView: View = root.findViewById(R.id.firstView)
    val secondView: View = root.findViewById(R.id.secondView)
    val thirdView: View = root.findViewById(R.id.thirdView)
    val noData: View = root.findViewById(R.id.noData)

    /** The two lists, under the names the grid's scroll restore reads them by. */
    val categoriesGrid: VerticalGridView get() = rvCategories
    val channelsGrid: VerticalGridView get() = rvChannels
}

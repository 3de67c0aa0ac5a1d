/*
 * Wraps the header view its owner passes in and finds the horizontal hero list inside it, once, at
 * construction.
 */
package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.leanback.widget.HorizontalGridView
import com.smartplay.nextv.R

/** Binding of live_tv_header. */
class LiveTvHeaderBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val heroList: HorizontalGridView = root.findViewById(R.id.heroList)
}

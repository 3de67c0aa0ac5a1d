/*
 * Wraps the root of the EPG layout and looks up its toolbar and channel grid once, at
 * construction. The companion's inflate builds the layout and its binding in one call.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_epg: the channel and day in the toolbar, the day's programmes below. */
class FragmentEpgBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val channelGrid: VerticalGridView = root.findViewById(R.id.channelGrid)

    companion object {
        // JvmStatic exposes inflate to Java as a static method on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEpgBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_epg, parent, attachToParent)
    }
}

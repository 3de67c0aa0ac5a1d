/*
 * Finds the quick-actions layout's logo, texts, action list and empty view once, when the binding
 * is built, so callers read fields instead of searching the view tree each time. The companion's
 * inflate creates both the layout and the binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.smartplay.nextv.R

/** Binding of fragment_epg_quick_actions: the channel's logo and programme over the list of actions. */
class FragmentEpgQuickActionsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val channelLogo: ImageView = root.findViewById(R.id.channelLogo)
    val programTitle: TextView = root.findViewById(R.id.programTitle)
    val programDescription: TextView = root.findViewById(R.id.programDescription)
    val actionsList: VerticalGridView = root.findViewById(R.id.actionsList)
    /**
     * Typed as a plain View, so the layout may use any view class for this id.
     */
    val emptyView: View = root.findViewById(R.id.emptyView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEpgQuickActionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_epg_quick_actions, parent, attachToParent)
    }
}

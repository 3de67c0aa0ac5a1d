/*
 * Holds the icon and label of one live TV action, found once from the root at construction. The
 * companion's inflate produces icon_live_tv_action with this binding, and attachToParent decides
 * whether the new root joins parent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of icon_live_tv_action: an icon and its label. */
class IconLiveTvActionBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val icon: ImageView = root.findViewById(R.id.icon)
    val label: TextView = root.findViewById(R.id.label)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IconLiveTvActionBinding =
            DataBindingUtil.inflate(inflater, R.layout.icon_live_tv_action, parent, attachToParent)
    }
}

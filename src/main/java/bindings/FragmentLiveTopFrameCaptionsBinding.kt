/*
 * Binds the captions panel's title, subtitle, icon, divider and list, each looked up once from the
 * root when the binding is constructed. The companion's inflate produces the layout and this
 * binding together.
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

/** Binding of fragment_live_top_frame_captions: title, subtitle, icon and divider over the list. */
class FragmentLiveTopFrameCaptionsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val captionsTitle: TextView = root.findViewById(R.id.captionsTitle)
    val captionsSubtitle: TextView = root.findViewById(R.id.captionsSubtitle)
    val captionsIcon: ImageView = root.findViewById(R.id.captionsIcon)
    /**
     * A plain View, so only generic View calls such as visibility apply to the divider.
     */
    val captionsDivider: View = root.findViewById(R.id.captionsDivider)
    val captionsList: VerticalGridView = root.findViewById(R.id.captionsList)

    companion object {
        // JvmStatic makes inflate a static method for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLiveTopFrameCaptionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_live_top_frame_captions, parent, attachToParent)
    }
}

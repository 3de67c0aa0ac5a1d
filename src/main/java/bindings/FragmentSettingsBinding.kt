/*
 * Finds the account avatar, the two account texts and the settings grid once from the root, at
 * construction. Inflate in the companion creates fragment_settings and returns this binding.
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

/** Binding of fragment_settings: the account's avatar and texts over the settings. */
class FragmentSettingsBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val ivAvatar: ImageView = root.findViewById(R.id.ivAvatar)
    val tvAccount: TextView = root.findViewById(R.id.tvAccount)
    val tvSignValue: TextView = root.findViewById(R.id.tvSignValue)
    /**
     * The settings themselves are items of this grid's adapter rather than views named in this
     * binding.
     */
    val settingsGrid: VerticalGridView = root.findViewById(R.id.settingsGrid)

    companion object {
        // Static for Java callers.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_settings, parent, attachToParent)
    }
}

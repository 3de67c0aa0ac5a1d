/*
 * Keeps the entry's two text views, found when the binding is built, and a static inflate for Java
 * and Kotlin callers.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of viewholder_epg_entry: a programme's start time and title. */
class ViewholderEpgEntryBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    /**
     * Each lookup runs in the constructor; since the fields are non-null, a missing id makes
     * construction throw.
     */
    val time: TextView = root.findViewById(R.id.time)
    val title: TextView = root.findViewById(R.id.title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewholderEpgEntryBinding =
            DataBindingUtil.inflate(inflater, R.layout.viewholder_epg_entry, parent, attachToParent)
    }
}

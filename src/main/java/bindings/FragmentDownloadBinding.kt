/*
 * Binds the download screen: a status text and the container of filter entries, both looked up by
 * id when the binding is built. inflate hands off to DataBindingUtil, whose mapper must produce
 * this class for fragment_download.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.smartplay.nextv.R

/** Binding of fragment_download: the download state and the category filter entries. */
class FragmentDownloadBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val status: TextView = root.findViewById(R.id.status)
    val filters: LinearLayout = root.findViewById(R.id.filters)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDownloadBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_download, parent, attachToParent)
    }
}
